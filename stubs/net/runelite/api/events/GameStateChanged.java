// Stand-in for the client's GameStateChanged event.
package net.runelite.api.events;

import lombok.Value;

/**
 * Has no game state, unlike RuneLite's event, which carries one.
 */
@Value
public class GameStateChanged
{
}
