/*
 * Declares the plugin's settings in the squireminer group, each with a default that holds until
 * the user changes it; the test scenes set them with lines such as config squireminer hop true.
 * The activity item picks which tasks act, while the others shape single activities, such as the
 * sandstone area and grinder deposit, the Motherlode floor and hopper, desert waterskins and
 * Humidify, and amethyst crafting, plus world hopping and the bank loadout.
 */
package gg.normetro.mining;

import app.mining.tasks.Craft;
import app.mining.tasks.MiningActivity;
import app.mining.tasks.MiningArea;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config
{
    @ConfigItem(keyName = "activity", name = "Activity", description = "The mining activity to run")
    default MiningActivity activity()
    {
        // Motherlode is the default, so a config that is never edited runs that activity.
        return MiningActivity.MOTHERLODE_MINE;
    }

    @ConfigItem(keyName = "area", name = "Sandstone area", description = "The rocks to mine sandstone at")
    default MiningArea area()
    {
        // Only SOUTH_FOUR is meant here; the desert test relies on this default when it picks the
        // sandstone rock inside it.
        return MiningArea.SOUTH_FOUR;
    }

    @ConfigItem(keyName = "mlmArea", name = "Motherlode area", description = "The floor of the mine to mine veins on")
    default MiningArea mlmArea()
    {
        return MiningArea.LOWER_FLOOR;
    }

    @ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the upstairs hopper")
    default boolean depositUpstairs()
    {
        return false;
    }

    @ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Waterskins to keep in the desert, 0 for none")
    default int waterskins()
    {
        // Zero keeps no waterskins; the desert tests set 2, which sends a sandstone miner without
        // any out for water.
        return 0;
    }

    @ConfigItem(keyName = "deposit", name = "Deposit sandstone", description = "Take sandstone to the grinder instead of dropping it")
    default boolean deposit()
    {
        return false;
    }

    @ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop worlds now and then")
    default boolean hop()
    {
        return false;
    }

    @ConfigItem(keyName = "humidify", name = "Humidify", description = "Cast Humidify to refill waterskins")
    default boolean humidify()
    {
        return false;
    }

    @ConfigItem(keyName = "craft", name = "Craft amethyst", description = "What to chisel amethyst into")
    default Craft craft()
    {
        // DISABLE keeps amethyst unchiselled; the amethyst test opens the bank with it and chisels
        // only after setting ARROWTIPS.
        return Craft.DISABLE;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to take from the bank")
    default LoadoutSelection bankLoadout()
    {
        // A selection that names no loadout; the banking test withdraws nothing until bankLoadout
        // names one.
        return new LoadoutSelection(null);
    }
}
