/*
 * Takes mined ores from the inventory into the bank once the player holds any of
 * MiningTracker.miningItemIds and stands beside the bank chest, using the checks WalkToBankTask
 * provides.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.items.Bank;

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
        if (!WalkToBankTask.holdingOres() || !WalkToBankTask.besideChest())
        {
            return false;
        }

        if (!Bank.isOpen())
        {
            Bank.open();
            // Opening and depositing happen on separate runs, so the deposit waits until a later
            // run finds the bank open.
            return true;
        }

        Bank.depositAll(MiningTracker.miningItemIds.stream().mapToInt(Integer::intValue).toArray());
        return true;
    }
}
