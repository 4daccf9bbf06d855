// Stand-in for the game client: one in-memory game (player, objects, NPCs, items, varbits,
// regions, worlds, open interfaces) and the log of every action taken on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@Getter
@Setter
public class Client
{
	public static final int INVENTORY_SIZE = 28;

	private static Client current;

	/**
	 * The local player is never null here, unlike RuneLite's getLocalPlayer, which gives null when
	 * not logged in.
	 */
	private final Player localPlayer = new Player(new WorldPoint(0, 0, 0), -1);
	private final List<TileObject> objects = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<Player> others = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private final Map<String, BankLoadout> loadouts = new HashMap<>();
	private final Map<Integer, Integer> shopStock = new HashMap<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Set<String> spells = new HashSet<>();
	private final List<World> worlds = new ArrayList<>();
	private final List<String> actionLog = new ArrayList<>();
	private int[] mapRegions = {};
	private int world;
	private boolean runEnabled;
	private int runEnergy = 100;
	private int tickCount;
	private EventBus eventBus;

	public Client()
	{
		current = this;
	}

	/** The game the scripting API acts on: the one made last. */
	public static Client get()
	{
		return current;
	}

	public void log(String action)
	{
		actionLog.add("tick " + tickCount + ": " + action);
	}

	public void inventoryChanged()
	{
		eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
	}

	/** Moves up to quantity of an item from one container to another, merging stacks; returns how many moved. */
	public int move(List<Item> from, List<Item> to, int id, int quantity)
	{
		int moved = 0;
		for (Item item : new ArrayList<>(from))
		{
			if (item.getId() != id || moved == quantity)
			{
				continue;
			}
			int taken = Math.min(item.getQuantity(), quantity - moved);
			item.setQuantity(item.getQuantity() - taken);
			if (item.getQuantity() == 0)
			{
				from.remove(item);
			}
			Item stack = to == inventory ? null : to.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
			if (stack == null)
			{
				to.add(new Item(id, item.getName(), taken));
			}
			else
			{
				stack.setQuantity(stack.getQuantity() + taken);
			}
			moved += taken;
		}
		return moved;
	}
}
