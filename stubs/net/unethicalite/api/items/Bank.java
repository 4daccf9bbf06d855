// Stand-in for the scripting API's Bank: opening opens it; deposits move items.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public final class Bank
{
	public static boolean isOpen()
	{
		return Client.get().getOpen().contains("bank");
	}

	public static boolean open()
	{
		boolean open = isOpen();
		Client.get().log("open bank");
		// The bank opens at once from anywhere, with no booth or banker nearby, unlike the game.
		Client.get().getOpen().add("bank");
		return open;
	}

	public static void depositAll(int... ids)
	{
		Client client = Client.get();
		for (int id : ids)
		{
			client.log("deposit all item " + id);
			client.move(client.getInventory(), client.getBank(), id, Integer.MAX_VALUE);
		}
		client.inventoryChanged();
	}
}
