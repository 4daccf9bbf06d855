// Stand-in for the scripting API's Worlds: hopping changes the current world.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.World;

public final class Worlds
{
	public static int getCurrentId()
	{
		return Client.get().getWorld();
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Client.get().getWorlds().stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(ThreadLocalRandom.current().nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		Client client = Client.get();
		client.log("hop to world " + (world == null ? null : world.getId()));
		if (world != null)
		{
			// The world changes at once, with no delay or interface, unlike a real hop.
			client.setWorld(world.getId());
		}
	}
}
