// Stand-in for the client's WallObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WallObject;

/**
 * No tile here; RuneLite's event also gives the tile.
 */
@Value
public class WallObjectDespawned
{
	WallObject wallObject;
}
