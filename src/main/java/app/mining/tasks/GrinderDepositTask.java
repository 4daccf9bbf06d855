/*
 * Puts a full sandstone load into the grinder. It uses SandstoneBankTask's load check and its
 * reach test, which is null unless the grinder is under 3 tiles away, so it acts only where that
 * walking task stops.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;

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
        if (!SandstoneBankTask.hasLoadForGrinder(config)) return false;

        TileObject grinder = SandstoneBankTask.besideGrinder();
        if (grinder == null) return false;

        grinder.interact("Deposit");
        return true;
    }
}
