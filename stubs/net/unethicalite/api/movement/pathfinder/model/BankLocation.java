// Stand-in for the scripting API's BankLocation: a few banks, each an area.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import lombok.Getter;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

@Getter
public enum BankLocation
{
	/**
	 * Only three banks are listed, while the real enum holds many more.
	 */
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287)),
	VARROCK_EAST_BANK(new RectangularArea(3250, 3416, 3257, 3423)),
	YANILLE_BANK(new RectangularArea(2609, 3088, 2616, 3097));

	private final RectangularArea area;

	BankLocation(RectangularArea area)
	{
		this.area = area;
	}

	public static BankLocation getNearest()
	{
		return Arrays.stream(values())
				.min(Comparator.comparingInt(b -> b.area.getCenter().distanceTo2D(Players.getLocal().getWorldLocation())))
				.orElseThrow();
	}
}
