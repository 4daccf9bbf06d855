// Stand-in for the client's World.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class World
{
	private final int id;
	private final boolean members;

	public boolean isNormal()
	{
		return true;
	}
}
