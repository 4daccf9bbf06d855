// Stand-in for the client's WallObject.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject
{
	public WallObject(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}
}
