package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing ores", priority = 20, blocking = true)
public class DepositOresTask extends MiningTaskBase
{
    @Inject
    public DepositOresTask(SquireMinerConfig config, SquireMiner miner, MiningTracker context)
    {
        super(config, miner, context);
    }

    @Override
    public boolean mine()
    {
        if (!Inventory.contains(item -> MiningTracker.miningItemIds.contains(item.getId())))
        {
            return false;
        }

        TileObject chest = TileObjects.getNearest(WalkToBankTask.BANK_CHEST_ID);
        if (chest == null || chest.distanceTo(Players.getLocal()) >= 3)
        {
            return false;
        }

        if (!Bank.isOpen())
        {
            Bank.open();
            return true;
        }

        Bank.depositAll(MiningTracker.miningItemIds.stream().mapToInt(Integer::intValue).toArray());
        return true;
    }
}
