// Stand-in for the client's Locatable: anything with a tile in the in-memory game.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other);
	}
}
