// Stand-in for the scripting API's Widgets: the deposit box's inventory slots, shown while the
// deposit box is open.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public final class Widgets
{
	/**
	 * The info argument is ignored: while the deposit box is open, any info gives its inventory
	 * slots.
	 */
	public static Widget get(WidgetInfo info)
	{
		Client client = Client.get();
		if (!client.getOpen().contains("depositbox"))
		{
			return null;
		}
		Widget[] slots = client.getInventory().stream().map(i -> new Widget(i.getId(), null)).toArray(Widget[]::new);
		return new Widget(-1, slots);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null;
	}
}
