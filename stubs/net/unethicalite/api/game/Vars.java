// Stand-in for the scripting API's Vars.
package net.unethicalite.api.game;

import net.runelite.api.Client;

public final class Vars
{
	public static int getBit(int id)
	{
		return Client.get().getVarbits().getOrDefault(id, 0);
	}
}
