/*
 * Walks a full sandstone load to the grinder tile when the sandstone activity is set, deposit is
 * on and the inventory is full. Its two static checks are shared with GrinderDepositTask: walking
 * ends once the grinder is within reach, which is the point where the deposit task starts acting.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to grinder", priority = 1, blocking = true)
public class SandstoneBankTask extends Task
{
    private static final int GRINDER_ID = 26199;
    private static final WorldPoint GRINDER = new WorldPoint(3151, 2909, 0);

    private final SquireMinerConfig config;

    @Inject
    public SandstoneBankTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // Holds back when there is no load, or when the grinder is already in reach, so the
        // deposit task handles that case.
        if (!hasLoadForGrinder(config) || besideGrinder() != null) return false;

        Movement.walkTo(GRINDER);
        return true;
    }

    static boolean hasLoadForGrinder(SquireMinerConfig config)
    {
        return config.activity() == MiningActivity.SANDSTONE && config.deposit() && Inventory.isFull();
    }

    /** The grinder when it is in reach, else null. */
    static TileObject besideGrinder()
    {
        TileObject grinder = TileObjects.getNearest(GRINDER_ID);
        // Reach means under 3 tiles: a grinder 2 tiles away is returned, one 3 tiles away gives
        // null, as does a grinder getNearest cannot find.
        return grinder != null && grinder.distanceTo(Players.getLocal()) < 3 ? grinder : null;
    }
}
