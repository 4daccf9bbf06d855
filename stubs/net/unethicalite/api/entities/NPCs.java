// Stand-in for the scripting API's NPCs: the nearest NPC to the local player that matches.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.NPC;

public final class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Client.get().getNpcs().stream().filter(filter)
				.min(Comparator.comparingInt(n -> n.distanceTo(Players.getLocal()))).orElse(null);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(n -> Arrays.stream(ids).anyMatch(id -> id == n.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(n -> Arrays.asList(names).contains(n.getName()));
	}
}
