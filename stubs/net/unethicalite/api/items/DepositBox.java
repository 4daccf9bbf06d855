// Stand-in for the scripting API's DepositBox.
package net.unethicalite.api.items;

import net.runelite.api.Client;

public final class DepositBox
{
	public static boolean isOpen()
	{
		return Client.get().getOpen().contains("depositbox");
	}

	public static void selectQuantityAll()
	{
		// This only logs and changes no state, unlike the real call, which picks the quantity.
		Client.get().log("select deposit quantity all");
	}
}
