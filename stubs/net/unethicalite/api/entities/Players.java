// Stand-in for the scripting API's Players: the local player and the others in the game.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.Player;

public final class Players
{
	public static Player getLocal()
	{
		return Client.get().getLocalPlayer();
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		List<Player> all = new ArrayList<>(Client.get().getOthers());
		all.add(0, getLocal());
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(p -> p.distanceTo(getLocal()))).orElse(null);
	}
}
