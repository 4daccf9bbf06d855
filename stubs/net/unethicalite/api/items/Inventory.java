// Stand-in for the scripting API's Inventory: the 28 slots of the in-memory game.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.Item;

public final class Inventory
{
	static Predicate<Item> ids(int... ids)
	{
		return i -> Arrays.stream(ids).anyMatch(id -> id == i.getId());
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(Client.get().getInventory());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static int getCount(int... ids)
	{
		return getAll().stream().filter(ids(ids)).mapToInt(Item::getQuantity).sum();
	}

	public static int getFreeSlots()
	{
		return Client.INVENTORY_SIZE - Client.get().getInventory().size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		getAll().stream().filter(filter).forEach(Item::drop);
	}

	public static void dropAll(String... names)
	{
		dropAll(i -> Arrays.asList(names).contains(i.getName()));
	}
}
