// Stand-in for the client's WidgetInfo.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}
