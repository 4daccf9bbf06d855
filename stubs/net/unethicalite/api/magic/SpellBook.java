// Stand-in for the scripting API's SpellBook: the spells the plugin casts.
package net.unethicalite.api.magic;

public final class SpellBook
{
	public enum Standard implements Spell
	{
		SUPERHEAT_ITEM
	}

	public enum Lunar implements Spell
	{
		HUMIDIFY
	}
}
