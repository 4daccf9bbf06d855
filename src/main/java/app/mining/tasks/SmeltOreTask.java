/*
 * Casts Superheat Item on the first iron ore in the inventory while the superheat activity is set.
 * It does nothing and returns false when there is no ore or canCast says the spell cannot be cast.
 * Each run treats one ore, so several ores take as many runs.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Superheating ore", priority = 20, blocking = true)
public class SmeltOreTask extends Task
{
    private static final int IRON_ORE = 440;

    private final SquireMinerConfig config;

    @Inject
    public SmeltOreTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.SUPERHEAT_MINE) return false;

        Item ore = Inventory.getFirst(IRON_ORE);
        if (ore == null || !SpellBook.Standard.SUPERHEAT_ITEM.canCast()) return false;

        Magic.cast(SpellBook.Standard.SUPERHEAT_ITEM, ore);
        return true;
    }
}
