// Stand-in for the client's NPC.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}

	@Override
	public String toString()
	{
		return "npc " + getId() + " at " + getWorldLocation();
	}
}
