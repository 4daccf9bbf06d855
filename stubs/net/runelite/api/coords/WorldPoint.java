// Stand-in for the client's WorldPoint: a tile (x, y, plane).
package net.runelite.api.coords;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import net.runelite.api.Locatable;

@Getter
@EqualsAndHashCode
public final class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	/** Tiles apart on the larger axis; another plane is out of range. */
	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public float distanceToHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	/**
	 * Prints 1,2,0 where RuneLite's WorldPoint prints WorldPoint(x=1, y=2, plane=0).
	 */
	@Override
	public String toString()
	{
		return x + "," + y + "," + plane;
	}
}
