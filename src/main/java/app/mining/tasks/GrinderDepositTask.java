package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in grinder", priority = 2, blocking = true)
public class GrinderDepositTask extends Task
{
    private final SquireMinerConfig config;

    @Inject
    public GrinderDepositTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.SANDSTONE || !config.deposit()) return false;

        if (!Inventory.isFull()) return false;

        TileObject grinder = TileObjects.getNearest(SandstoneBankTask.GRINDER_ID);
        if (grinder == null || grinder.distanceTo(Players.getLocal()) >= 3) return false;

        grinder.interact("Deposit");
        return true;
    }
}
