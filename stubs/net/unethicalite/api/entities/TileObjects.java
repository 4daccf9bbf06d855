// Stand-in for the scripting API's TileObjects: finds objects of the in-memory game by id, name
// or filter, nearest to the local player or to a given tile.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public final class TileObjects
{
	private static Predicate<TileObject> ids(int... ids)
	{
		return o -> Arrays.stream(ids).anyMatch(id -> id == o.getId());
	}

	private static Predicate<TileObject> names(String... names)
	{
		return o -> Arrays.asList(names).contains(o.getName());
	}

	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Client.get().getObjects().stream().filter(filter)
				.min(Comparator.comparingInt(o -> o.distanceTo(from))).orElse(null);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(ids(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(names(names));
	}

	public static TileObject getNearest(WorldPoint from, int... ids)
	{
		return getNearest(from, ids(ids));
	}

	public static TileObject getNearest(WorldPoint from, String... names)
	{
		return getNearest(from, names(names));
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return Client.get().getObjects().stream()
				.filter(o -> o.getWorldLocation().equals(tile)).filter(ids(ids)).collect(Collectors.toList());
	}

	public static List<TileObject> getAll(String... names)
	{
		return Client.get().getObjects().stream().filter(names(names)).collect(Collectors.toList());
	}

	public static TileObject getFirstSurrounding(WorldPoint center, int radius, int... ids)
	{
		return Client.get().getObjects().stream().filter(ids(ids))
				.filter(o -> o.distanceTo(center) <= radius).findFirst().orElse(null);
	}
}
