/*
 * Mines the nearest iron rock for the superheat activity, or the nearest gem rock for the gem
 * activity, first walking to the rock when it cannot be interacted with yet. Any other activity
 * leaves it idle. It also waits while the inventory is full or the player is animating or moving,
 * so no new click is sent mid-swing or mid-walk.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to rocks", priority = 5)
public class WalkToRocksTask extends Task
{
    private static final int[] IRON_ROCK_IDS = {11364, 11365};
    private static final int[] GEM_ROCK_IDS = {11380, 11381};

    private final SquireMinerConfig config;

    @Inject
    public WalkToRocksTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        int[] rockIds;
        if (config.activity() == MiningActivity.SUPERHEAT_MINE)
        {
            rockIds = IRON_ROCK_IDS;
        }
        else if (config.activity() == MiningActivity.GEM_ROCKS)
        {
            rockIds = GEM_ROCK_IDS;
        }
        else
        {
            return false;
        }

        Player local = Players.getLocal();
        if (Inventory.isFull() || local.isAnimating() || local.isMoving())
        {
            return false;
        }

        // getNearest takes both ids, so either variant of the rock can be chosen.
        TileObject rock = TileObjects.getNearest(rockIds);
        if (rock == null)
        {
            return false;
        }

        // A rock that cannot be interacted with is walked to instead; the superheat test expects a
        // walk for a rock on plane 1 when the player is on plane 0.
        if (!Reachable.isInteractable(rock))
        {
            Movement.walkTo(rock);
            return true;
        }

        rock.interact("Mine");
        return true;
    }
}
