/*
 * Names fixed mining spots, each a rectangular area of world tiles plus one or more points, of
 * which the first serves as the spot's location; contains tests only the rectangle, never the
 * points.
 */
package app.mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

public enum MiningArea
{
    LOWER_FLOOR(new RectangularArea(3712, 5632, 3739, 5670),
            new WorldPoint(3731, 5660, 0)),
    UPPER_FLOOR(new RectangularArea(3747, 5675, 3766, 5692),
            new WorldPoint(3756, 5680, 0)),
    SOUTH_FOUR(new RectangularArea(3165, 2908, 3167, 2911),
            new WorldPoint(3166, 2908, 0),
            new WorldPoint(3166, 2909, 0),
            new WorldPoint(3166, 2910, 0),
            new WorldPoint(3167, 2910, 0));

    private final RectangularArea area;
    private final WorldPoint[] points;

    MiningArea(RectangularArea area, WorldPoint... points)
    {
        this.area = area;
        // Keeps the varargs array itself, and getPoints returns that same array.
        this.points = points;
    }

    public RectangularArea getArea()
    {
        return area;
    }

    public WorldPoint[] getPoints()
    {
        return points;
    }

    /**
     * Each of the three constants passes at least one point, so points[0] exists for all of them.
     */
    public WorldPoint getLocation()
    {
        return points[0];
    }

    public boolean contains(WorldPoint point)
    {
        return area.contains(point);
    }
}
