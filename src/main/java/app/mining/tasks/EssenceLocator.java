package app.mining.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public class EssenceLocator
{
    // the daeyalt essence rock while it is active
    private static final int ACTIVE_ROCK_ID = 39095;

    /**
     * Returns null when no active rock is loaded. Only this id is searched for, so other rock
     * variants are never returned.
     */
    public static TileObject findRock()
    {
        return TileObjects.getNearest(ACTIVE_ROCK_ID);
    }
}
