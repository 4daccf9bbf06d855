// Stand-in for the scripting API's Dialog: continuing closes the open dialog.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;

public final class Dialog
{
	public static boolean isOpen()
	{
		return Client.get().getOpen().contains("dialog");
	}

	public static boolean canContinue()
	{
		return isOpen();
	}

	public static void continueSpace()
	{
		Client.get().log("continue dialog");
		Client.get().getOpen().remove("dialog");
	}
}
