// Stand-in for the scripting API's Spell: castable when the game lists it.
package net.unethicalite.api.magic;

import net.runelite.api.Client;

public interface Spell
{
	String name();

	default boolean canCast()
	{
		return Client.get().getSpells().contains(name());
	}
}
