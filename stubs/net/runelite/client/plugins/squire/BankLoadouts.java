// Stand-in for the loadout plugin's BankLoadouts: puts what is not in a loadout into the bank, takes
// what is missing from it into the inventory and says whether all of it was there.
package net.runelite.client.plugins.squire;

import java.util.ArrayList;
import java.util.Map;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;

public final class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Client.get();
		client.log("withdraw loadout " + (loadout == null ? null : loadout.getName()));
		if (loadout == null)
		{
			return false;
		}
		Map<Integer, Integer> wanted = loadout.getItems();
		for (Item item : new ArrayList<>(client.getInventory()))
		{
			int extra = Inventory.getCount(item.getId()) - wanted.getOrDefault(item.getId(), 0);
			client.move(client.getInventory(), client.getBank(), item.getId(), Math.max(extra, 0));
		}
		boolean all = true;
		for (Map.Entry<Integer, Integer> item : wanted.entrySet())
		{
			int missing = Math.max(item.getValue() - Inventory.getCount(item.getKey()), 0);
			all &= client.move(client.getBank(), client.getInventory(), item.getKey(), missing) == missing;
		}
		client.inventoryChanged();
		return all;
	}
}
