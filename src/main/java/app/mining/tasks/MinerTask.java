package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class MinerTask extends Task
{
    protected final SquireMinerConfig config;

    protected MinerTask(SquireMinerConfig config)
    {
        this.config = config;
    }
    public abstract boolean isReady();
    protected boolean isInMiningArea() {
        WorldPoint p = Players.getLocal().getWorldLocation();
        // Only the south-west corner (x ≤ 3193 and y ≤ 3193's partner maxY 2850) counts as
        // outside; e.g. (3200, 2800) is inside because x exceeds maxX.
        return !(p.getX() <= maxX && p.getY() <= maxY);
    }

    // filled waterskins, from 4 doses down to 1
    protected int countWaterskins() {
        return Inventory.getCount(1823, 1825, 1827, 1829);
    }

    /**
     * Returns false unless activity is sandstone or granite, waterskins is nonzero, item 26969 is
     * not worn and the player does not already hold a skin inside the area; only then does isReady
     * decide.
     */
    public boolean run()
    {
        if (!((config.activity() == MiningActivity.SANDSTONE || config.activity() == MiningActivity.GRANITE))) {
            return false;
        }
        if (config.waterskins() == 0) {
            return false;
        }
        if (Equipment.contains(26969)) {
            return false;
        }
        if (countWaterskins() > 0 && isInMiningArea()) {
            return false;
        }
        return isReady();
    }

    protected static final int maxX = 3193;

    protected static final int passObjectId = 41326;

    protected static final int maxY = 2850;
}
