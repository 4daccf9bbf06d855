/*
 * Walks toward the bank chest while the inventory holds any of the mining items and the chest is
 * not yet within reach. Its two static checks are shared with DepositOresTask, so the walking ends
 * where that task starts acting.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to bank", priority = 19, blocking = true)
public class WalkToBankTask extends MiningTaskBase
{
    private static final int BANK_CHEST_ID = 26707;
    private static final WorldPoint BANK_CHEST = new WorldPoint(3760, 5666, 0);

    @Inject
    public WalkToBankTask(SquireMinerConfig config, SquireMiner miner, MiningTracker context)
    {
        super(config, miner, context);
    }

    @Override
    public boolean mine()
    {
        if (!holdingOres() || besideChest())
        {
            return false;
        }

        Movement.walkTo(BANK_CHEST);
        return true;
    }

    static boolean holdingOres()
    {
        // True when even one inventory item's id is among MiningTracker.miningItemIds.
        return Inventory.contains(item -> MiningTracker.miningItemIds.contains(item.getId()));
    }

    static boolean besideChest()
    {
        TileObject chest = TileObjects.getNearest(BANK_CHEST_ID);
        // Reach means under 3 tiles, e.g. 2 tiles counts and 3 does not; a chest getNearest cannot
        // find counts as not beside.
        return chest != null && chest.distanceTo(Players.getLocal()) < 3;
    }
}
