// Stand-in for the client's TileObject: an object on a tile of the in-memory game.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

public class TileObject extends Entity
{
	public TileObject(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}

	@Override
	public String toString()
	{
		return "object " + getId() + " at " + getWorldLocation();
	}
}
