// Stand-in for the client's ItemID: the item ids the plugin names.
package net.runelite.api;

public final class ItemID
{
	public static final int UNCUT_DIAMOND = 1617;
	public static final int UNCUT_RUBY = 1619;
	public static final int UNCUT_EMERALD = 1621;
	public static final int UNCUT_SAPPHIRE = 1623;
	public static final int UNCUT_OPAL = 1625;
	public static final int UNCUT_JADE = 1627;
	public static final int UNCUT_RED_TOPAZ = 1629;
	public static final int UNCUT_DRAGONSTONE = 1631;
}
