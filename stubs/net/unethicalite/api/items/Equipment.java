// Stand-in for the scripting API's Equipment.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public final class Equipment
{
	public static boolean contains(int... ids)
	{
		return Client.get().getEquipment().stream().anyMatch(Inventory.ids(ids));
	}
}
