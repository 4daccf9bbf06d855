// Stand-in for the scripting API's Locations.
package net.unethicalite.api;

import java.util.Arrays;
import net.runelite.api.Client;

public final class Locations
{
	public static boolean isRegionLoaded(int region)
	{
		return Arrays.stream(Client.get().getMapRegions()).anyMatch(r -> r == region);
	}
}
