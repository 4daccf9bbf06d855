// Stand-in for the scripting API's Movement: walking puts the local player on the target tile.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public final class Movement
{
	public static void walkTo(WorldPoint target)
	{
		Client.get().log("walk to " + target);
		// The player is put on the target tile at once, while the real API starts a walk that
		// takes game ticks.
		Players.getLocal().setWorldLocation(target);
	}

	public static void walkTo(WorldPoint target, boolean forced)
	{
		// The forced flag is ignored here.
		walkTo(target);
	}

	public static void walkTo(Locatable target)
	{
		walkTo(target.getWorldLocation());
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Players.getLocal().getWorldLocation().getPlane()));
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Client.get().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Client.get().getRunEnergy();
	}

	public static void toggleRun()
	{
		Client client = Client.get();
		client.setRunEnabled(!client.isRunEnabled());
		client.log("toggle run " + (client.isRunEnabled() ? "on" : "off"));
	}
}
