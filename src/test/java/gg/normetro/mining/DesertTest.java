/*
 * Plays desert scenes for sandstone and granite: picking rocks inside the configured area,
 * switching run on, carrying full loads to the grinder, and keeping waterskins stocked from the
 * shop, from Shantay or by casting Humidify, then coming back through the pass.
 */
package gg.normetro.mining;

import static gg.normetro.mining.Scenes.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DesertTest
{
    private static final String SANDSTONE = "config squireminer activity SANDSTONE\nplayer 3166 2908 0\n";
    /**
     * Twenty-eight sandstone fill the inventory, and the grinder sits on GRINDER's tile with a
     * Deposit option.
     */
    private static final String FULL = lines(28, "item 6971 1 Sandstone (1kg)")
            + "object 26199 3151 2909 0 Grinder|Deposit\n";
    /**
     * All four tiles lie inside SOUTH_FOUR's rectangle of x 3165 to 3167 by y 2908 to 2911.
     */
    private static final String ROCKS = "object 11387 3165 2908 0 Granite rocks\n"
            + "object 11387 3165 2909 0 Granite rocks\n"
            + "object 11387 3165 2910 0 Granite rocks\n"
            + "object 11387 3167 2911 0 Granite rocks\n";

    @Test
    void minesSandstoneInTheConfiguredArea() throws Exception
    {
        // Only 3167,2909 is inside the default SOUTH_FOUR area, since x 3160 is below 3165, so
        // that rock is chosen; with run off and 50 in the scene, run is switched on first.
        String rocks = "object 11386 3160 2908 0 Sandstone rocks\nobject 11386 3167 2909 0 Sandstone rocks\n";
        assertEquals("tick 1: interact object 11386 at 3167,2909,0: null", log(SANDSTONE + "run off 0\n" + rocks));
        assertTrue(log(SANDSTONE + "run off 50\n" + rocks).startsWith("tick 1: toggle run on\n"
                + "tick 1: interact object 11386 at 3167,2909,0"));
    }

    @Test
    void takesAFullLoadToTheGrinderOnlyWhenDepositIsOn() throws Exception
    {
        // With deposit on, tick 1 walks to the grinder and tick 2 deposits there, following
        // SandstoneBankTask and then GrinderDepositTask; without deposit both ticks log nothing.
        String log = log(SANDSTONE + "config squireminer deposit true\nticks 2\n" + FULL);
        assertEquals("tick 1: walk to 3151,2909,0\ntick 2: interact object 26199 at 3151,2909,0: Deposit", log);
        assertEquals("", log(SANDSTONE + "ticks 2\n" + FULL));
    }

    @Test
    void minesGraniteAtTheSouthRocks() throws Exception
    {
        String granite = "config squireminer activity GRANITE\nplayer 3166 2908 0\nrun on 100\n";
        String log = log(granite + ROCKS);
        assertTrue(log.contains("tick 1: interact object 11387 at 3165,2909,0"), log);
        // Replaces the 3165,2909 rock with id 11390 and checks that no task throws while that rock
        // is in this state.
        String depleted = ROCKS.replace("11387 3165 2909 0 Granite rocks", "11390 3165 2909 0 Rocks");
        assertFalse(log(granite + depleted).contains("threw"), "waits while the next rock is depleted");
    }

    @Test
    void restocksWaterskinsAtTheShop() throws Exception
    {
        // Beside the shopkeeper the miner opens trade; with 25 stock it buys 50 of item 1823, with
        // 5 stock it sells 5 of item 1824, and from far away it walks to the shop at 3176,2987,0.
        String granite = "config squireminer activity GRANITE\nplayer 3176 2987 0\nnpc 1833 3177 2987 0 Shopkeeper|Trade\n";
        assertTrue(log(granite).contains("tick 1: interact npc 1833 at 3177,2987,0"));
        assertTrue(log(granite + "open shop\nstock 1823 25\n").contains("tick 1: buy 50 item 1823"));
        assertTrue(log(granite + "open shop\nstock 1823 5\n").contains("tick 1: sell 5 item 1824"));
        assertTrue(log("config squireminer activity GRANITE\nplayer 3000 3000 0\n").contains("tick 1: walk to 3176,2987,0"));
    }

    private static final String THIRSTY = "config squireminer activity SANDSTONE\nconfig squireminer waterskins 2\n";

    @Test
    void leavesTheQuarryForWaterAndComesBack() throws Exception
    {
        // Two waterskins are wanted and none are held, so from the quarry the miner walks to
        // 3198,2843,0, or uses the pass when one is in the scene; holding one waterskin outside,
        // it heads back through the pass.
        assertEquals("tick 1: walk to 3198,2843,0", log(THIRSTY + "player 3166 2908 0\n"));
        assertTrue(log(THIRSTY + "player 3166 2908 0\nobject 41326 3170 2900 0 Pass\n")
                .startsWith("tick 1: interact object 41326 at 3170,2900,0"));
        assertTrue(log(THIRSTY + "player 3190 2840 0\nitem 1823 1 Waterskin(4)\nobject 41326 3195 2845 0 Pass\n")
                .startsWith("tick 1: interact object 41326 at 3195,2845,0"));
    }

    @Test
    void buysWaterskinsFromShantay() throws Exception
    {
        // Without a Shantay pass it talks to Shantay; with the pass and the shop open, empty
        // waterskins are sold first, and with 50 stocked 50 are bought.
        String outside = THIRSTY + "player 3190 2840 0\nnpc 10634 3191 2840 0 Shantay\n";
        assertTrue(log(outside).startsWith("tick 1: interact npc 10634 at 3191,2840,0"));
        assertTrue(log(outside + "item 1854 1 Shantay pass\nopen shop\nitem 1831 1 Waterskin(0)\n")
                .startsWith("tick 1: sell 50 item 1831"));
        assertTrue(log(outside + "item 1854 1 Shantay pass\nopen shop\nstock 1823 50\n")
                .startsWith("tick 1: buy 50 item 1823"));
    }

    @Test
    void castsHumidifyBeforeWalkingForWater() throws Exception
    {
        // Humidify is cast when the spell is available, otherwise the miner walks for water; while
        // the player shows animation 6294 the log stays empty.
        String dry = THIRSTY + "player 3166 2908 0\nconfig squireminer humidify true\n";
        assertEquals("tick 1: cast HUMIDIFY", log(dry + "spell HUMIDIFY\n"));
        assertEquals("tick 1: walk to 3198,2843,0", log(dry));
        assertEquals("", log(dry + "spell HUMIDIFY\nplayer 3166 2908 0 animation 6294\n"), "no second cast while casting");
    }
}
