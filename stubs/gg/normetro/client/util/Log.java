// Stand-in for the Squire framework's Log: messages go to the game's action log.
package gg.normetro.client.util;

import net.runelite.api.Client;

public final class Log
{
	public static void info(String message)
	{
		Client.get().log("info " + message);
	}
}
