/*
 * Searches the sack while the shared MiningTracker says mining should stop, and clears that stop
 * flag once both the tracker's ore count and its own count are empty. The sack is left alone while
 * the inventory is full, holds item 12011, or the ore count is not above zero.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Withdrawing ores", priority = 18, blocking = true)
public class WithdrawOresTask extends MiningTaskBase
{
    private static final int SACK_ID = 26688;

    @Inject
    public WithdrawOresTask(SquireMinerConfig config, SquireMiner miner, MiningTracker context)
    {
        super(config, miner, context);
    }

    @Override
    public boolean mine()
    {
        if (!context.getShouldStop())
        {
            return false;
        }

        // sack and belt both empty: back to mining
        if (context.getOreVarbit() <= 0 && context.isEmpty())
        {
            context.setShouldStop(false);
            return false;
        }

        // The ore-count test repeats here because a zero count with a tracker that is not empty
        // gets past the check above and must still wait.
        if (Inventory.contains(12011) || Inventory.isFull() || context.getOreVarbit() <= 0)
        {
            return false;
        }

        TileObject sack = TileObjects.getNearest(SACK_ID);
        if (sack == null)
        {
            return false;
        }

        sack.interact("Search");
        sleep(2);
        return true;
    }
}
