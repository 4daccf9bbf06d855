// Stand-in for the scripting API's Magic: casts are only logged.
package net.unethicalite.api.magic;

import net.runelite.api.Client;
import net.runelite.api.Item;

public final class Magic
{
	public static void cast(Spell spell, int option, boolean instant)
	{
		Client.get().log("cast " + spell.name());
	}

	public static void cast(Spell spell, Item target)
	{
		Client.get().log("cast " + spell.name() + " on " + target);
	}
}
