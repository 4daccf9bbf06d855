// Stand-in for the client's GameObject.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}
}
