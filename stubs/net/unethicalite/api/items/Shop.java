// Stand-in for the scripting API's Shop: buying and selling move items between the inventory
// and the shop's stock.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Item;

public final class Shop
{
	public static boolean isOpen()
	{
		return Client.get().getOpen().contains("shop");
	}

	public static int getStock(int id)
	{
		return Client.get().getShopStock().getOrDefault(id, 0);
	}

	public static void buyFifty(int id)
	{
		Client client = Client.get();
		client.log("buy 50 item " + id);
		int bought = Math.min(50, getStock(id));
		client.getShopStock().put(id, getStock(id) - bought);
		if (bought > 0)
		{
			// Buying spends no coins, unlike a real shop.
			client.getInventory().add(new Item(id, "", bought));
		}
		client.inventoryChanged();
	}

	public static void sellFive(int id)
	{
		sell(id, 5);
	}

	public static void sellFifty(int id)
	{
		sell(id, 50);
	}

	private static void sell(int id, int quantity)
	{
		Client client = Client.get();
		client.log("sell " + quantity + " item " + id);
		List<Item> sold = new ArrayList<>();
		// Selling pays no coins, unlike a real shop.
		client.getShopStock().merge(id, client.move(client.getInventory(), sold, id, quantity), Integer::sum);
		client.inventoryChanged();
	}
}
