// Stand-in for the client's WallObjectSpawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WallObject;

/**
 * No tile here; RuneLite's event also gives the tile.
 */
@Value
public class WallObjectSpawned
{
	WallObject wallObject;
}
