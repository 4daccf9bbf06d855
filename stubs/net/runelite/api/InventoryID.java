// Stand-in for the client's InventoryID.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Only the inventory, of RuneLite's many containers.
 */
@Getter
@RequiredArgsConstructor
public enum InventoryID
{
	INVENTORY(93);

	private final int id;
}
