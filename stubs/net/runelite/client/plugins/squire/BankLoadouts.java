// Stand-in for the loadout plugin's BankLoadouts: takes a loadout's items from the bank into the
// inventory and says whether all of them were there.
package net.runelite.client.plugins.squire;

import java.util.Map;
import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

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
		boolean all = true;
		for (Map.Entry<Integer, Integer> item : loadout.getItems().entrySet())
		{
			all &= client.move(client.getBank(), client.getInventory(), item.getKey(), item.getValue()) == item.getValue();
		}
		client.inventoryChanged();
		return all;
	}
}
