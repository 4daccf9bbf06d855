// Stand-in for the client's Player.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(WorldPoint location, int animation)
	{
		// The name is always empty here, while the client's getName gives the player's name.
		super(-1, "", location, List.of());
		setAnimation(animation);
	}

	@Override
	public String toString()
	{
		return "player at " + getWorldLocation();
	}
}
