// Stand-in for the client's ItemContainerChanged event.
package net.runelite.api.events;

import lombok.Value;

/**
 * No item container here; RuneLite's event also carries one.
 */
@Value
public class ItemContainerChanged
{
	int containerId;
}
