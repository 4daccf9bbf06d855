// Stand-in for the scripting API's Reachable: in the in-memory game, what is on the player's
// plane can be reached.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public final class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return target.getWorldLocation().getPlane() == Players.getLocal().getWorldLocation().getPlane();
	}
}
