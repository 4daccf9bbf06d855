// Stand-in for the scripting API's Production: choosing an option closes the menu.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;

public final class Production
{
	public static boolean isOpen()
	{
		return Client.get().getOpen().contains("production");
	}

	public static void chooseOption(int option)
	{
		Client.get().log("choose production option " + option);
		Client.get().getOpen().remove("production");
	}
}
