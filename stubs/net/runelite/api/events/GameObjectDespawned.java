// Stand-in for the client's GameObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;

/**
 * No tile here; RuneLite's event also gives the tile.
 */
@Value
public class GameObjectDespawned
{
	GameObject gameObject;
}
