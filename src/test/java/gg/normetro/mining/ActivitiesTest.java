/*
 * Checks each mining activity end to end by writing a scene as text lines for config, player,
 * objects, items and other players, playing it, and comparing the logged actions or the resulting
 * client state. Most tests change one scene line at a time to show both when a task acts and when
 * it holds back, such as hopping worlds, skipping rocks another miner stands at, or leaving
 * amethyst unchiselled.
 */
package gg.normetro.mining;

import static gg.normetro.mining.Scenes.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.normetro.client.Launcher;
import net.runelite.api.Item;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ActivitiesTest
{
    /**
     * Marks 301 as the current world, so the expected hop target is 302, which the ash test reads
     * back from the client.
     */
    private static final String WORLDS = "world 301 members current\nworld 302 members\nworld 303 free\n";

    @Test
    void minesVolcanicAshAndHopsAwayFromAnotherMiner() throws Exception
    {
        // The same ash scene is played three ways: alone it mines the pile, with another player on
        // animation 624 one tile off it hops to 302 on tick 1, and with animation 808 instead it
        // keeps mining.
        String ash = "config squireminer activity VOLCANIC_ASH\nplayer 3790 3770 0\nrun on 100\n" + WORLDS
                + "object 30985 3791 3770 0 Ash pile\n";
        assertTrue(log(ash).startsWith("tick 1: interact object 30985 at 3791,3770,0"));
        Launcher launcher = play(ash + "other 3792 3771 0 624\n");
        assertEquals("tick 1: hop to world 302", log(launcher));
        assertEquals(302, launcher.getClient().getWorld());
        assertTrue(log(ash + "other 3792 3771 0 808\n").startsWith("tick 1: interact object 30985"),
                "an idle player is no reason to hop");
    }

    @Test
    void hopsAfterGameMessagesOnlyWhenHopIsOn() throws Exception
    {
        // Five game messages over four ticks lead to a hop only with hop on; with hop off, or with
        // the same messages sent as public chat, the log contains no hop.
        String chats = WORLDS + "ticks 4\n" + lines(5, "at 1 chat GAMEMESSAGE x");
        assertTrue(log("config squireminer hop true\n" + chats).contains("hop to world 302"));
        assertFalse(log(chats).contains("hop"));
        assertFalse(log("config squireminer hop true\n" + chats.replace("GAMEMESSAGE", "PUBLICCHAT")).contains("hop"));
    }

    @Test
    void minesEssenceAndBanksIt() throws Exception
    {
        // In region 11595 the essence object is mined, while in region 12853 the miner walks to
        // 3252,3400,0 even with the NPC beside it.
        String essence = "config squireminer activity ESSENCE\nplayer 2910 4830 0\n";
        assertEquals("tick 1: interact object 34773 at 2911,4831,0: null",
                log(essence + "region 11595\nobject 34773 2911 4831 0 Essence\n"));
        String varrock = essence.replace("2910 4830", "3253 3401") + "region 12853\n";
        assertEquals("tick 1: walk to 3252,3400,0", log(varrock));
        assertEquals("tick 1: walk to 3252,3400,0", log(varrock + "npc 2886 3253 3402 0 Aubury\n"));
        // With 20 essence and no bank open, tick 1 logs opening the bank and then a walk to
        // 3253,3419,0; once the scene opens the bank, the essence is deposited and the inventory
        // ends empty.
        assertEquals("tick 1: open bank\ntick 1: walk to 3253,3419,0", log(varrock + "item 7936 20 Pure essence\n"));
        Launcher launcher = play(varrock + "item 7936 20 Pure essence\nopen bank\n");
        assertTrue(log(launcher).contains("deposit all item 7936"));
        assertTrue(launcher.getClient().getInventory().isEmpty());
    }

    @Test
    void minesAmethystThenChiselsOrBanksIt() throws Exception
    {
        String guild = "config squireminer activity AMETHYST\nplayer 3020 9705 0\n";
        String rocks = "object 11389 3026 9704 0 Crystals\nobject 11388 3008 9712 0 Crystals\n";
        assertEquals("tick 1: interact object 11389 at 3026,9704,0: null", log(guild + rocks));
        // Setting varbit 4465 to 1 moves the target from the crystals at 3026,9704 to those at
        // 3008,9712; with a player on animation 624 beside each, the log stays empty.
        assertEquals("tick 1: interact object 11388 at 3008,9712,0: null", log(guild + "varbit 4465 1\n" + rocks));
        assertEquals("", log(guild + rocks + "other 3027 9704 0 624\nother 3008 9713 0 624\n"),
                "rocks another miner stands at are left alone");

        // A chisel and 27 amethyst fill the inventory. With craft left at DISABLE the bank opens;
        // with ARROWTIPS the chisel is used on the amethyst, and in the production menu option 2
        // is chosen, ARROWTIPS' ordinal 1 plus one. With no amethyst at all nothing happens.
        String full = guild + "item 1755 1 Chisel\n" + lines(27, "item 21347 1 Amethyst");
        assertEquals("tick 1: open bank", log(full));
        String crafting = full + "config squireminer craft ARROWTIPS\n";
        assertEquals("tick 1: use item 1755 on item 21347", log(crafting));
        assertEquals("tick 1: choose production option 2", log(crafting + "open production\n"));
        assertEquals("", log(guild + "item 1755 1 Chisel\n" + lines(27, "item 1623 1 Uncut sapphire") + "config squireminer craft ARROWTIPS\n"),
                "no amethyst left to chisel");
    }

    @Test
    void minesIronAtTheGuildSpot() throws Exception
    {
        String guild = "config squireminer activity GUILD_IRON\nobject 11365 3022 9722 0 Iron rocks\n";
        // From 3030,9730 the miner walks to the guild spot 3021,9721,0, and standing on that spot
        // it mines the rock directly.
        assertEquals("tick 1: walk to 3021,9721,0", log(guild + "player 3030 9730 0\n"));
        assertEquals("tick 1: interact object 11365 at 3022,9722,0: null", log(guild + "player 3021 9721 0\n"));
    }

    private static final String SUPERHEAT = "config squireminer activity SUPERHEAT_MINE\nplayer 2690 3330 0\n";

    @Test
    void minesIronAndSuperheatsIt() throws Exception
    {
        // A rock on the player's plane is mined, while the same rock on plane 1 is walked to,
        // since it cannot be interacted with from plane 0.
        assertEquals("tick 1: interact object 11364 at 2691,3331,0: Mine",
                log(SUPERHEAT + "object 11364 2691 3331 0 Iron rocks\n"));
        assertEquals("tick 1: walk to 2691,3331,1", log(SUPERHEAT + "object 11364 2691 3331 1 Iron rocks\n"));
        // With iron ore held and the spell castable, casting wins over mining the rock in the same
        // scene.
        assertEquals("tick 1: cast SUPERHEAT_ITEM on item 440",
                log(SUPERHEAT + "item 440 1 Iron ore\nspell SUPERHEAT_ITEM\nobject 11364 2691 3331 0 Iron rocks\n"));
    }

    @Test
    void banksAFullLoadWithTheSelectedLoadout() throws Exception
    {
        // Twenty-eight iron bars with no loadout selected log nothing. Once bankLoadout names
        // superheat, tick 1 walks to the bank and tick 2 opens it; with the bank already open the
        // loadout is withdrawn, and the inventory ends holding exactly 27 nature runes, after
        // which tick 2 mines again.
        String full = SUPERHEAT + lines(28, "item 2351 1 Iron bar") + "loadout superheat 561 27\n";
        assertEquals("", log(full));
        String selected = full + "config squireminer bankLoadout superheat\nticks 2\n";
        assertEquals("tick 1: walk to 2653,3283,0\ntick 2: open bank", log(selected));
        assertEquals("tick 1: withdraw loadout superheat\ntick 1: info ", log(selected.replace("ticks 2", "open bank")));
        Launcher launcher = play(selected.replace("ticks 2", "open bank\nticks 2").replaceFirst("item 2351 1 Iron bar",
                "item 561 1 Nature rune") + "bank 561 100 Nature rune\nobject 11364 2691 3331 0 Iron rocks\n");
        assertEquals(Map.of(561, 27), launcher.getClient().getInventory().stream()
                .collect(Collectors.groupingBy(Item::getId, Collectors.summingInt(Item::getQuantity))));
        assertTrue(log(launcher).endsWith("tick 2: interact object 11364 at 2691,3331,0: Mine"), log(launcher));
    }

    @Test
    void minesGemRocksAndDepositsEachGemKindOnce() throws Exception
    {
        String gems = "config squireminer activity GEM_ROCKS\nplayer 2825 2999 0\n";
        assertEquals("tick 1: interact object 11380 at 2826,2999,0: Mine", log(gems + "object 11380 2826 2999 0 Gem rocks\n"));
        // Twenty sapphires and seven emeralds plus a pickaxe at an open deposit box: the quantity
        // is set to all once, then each gem id is deposited once, and the pickaxe is not in the
        // log.
        String full = gems + lines(20, "item 1623 1 Uncut sapphire") + lines(7, "item 1621 1 Uncut emerald")
                + "item 1265 1 Bronze pickaxe\nopen depositbox\n";
        assertEquals("tick 1: select deposit quantity all\ntick 1: interact widget item 1623: null\n"
                + "tick 1: interact widget item 1621: null", log(full));
    }

    @Test
    void boneShardTaskRunsForItsActivity() throws Exception
    {
        // The log naming BoneShardMiningTask shows that the task ran for BONE_SHARDS; with DAEYALT
        // the same scene logs nothing.
        String shards = "config squireminer activity BONE_SHARDS\nplayer 1500 9900 0\nobject 1 1501 9900 0 Rock\n";
        assertTrue(log(shards).contains("tick 1: task BoneShardMiningTask threw java.lang.NullPointerException"));
        assertEquals("", log(shards.replace("BONE_SHARDS", "DAEYALT")));
    }

    @Test
    void minesTheActiveDaeyaltRock() throws Exception
    {
        // Of the two daeyalt rocks, only 39095 is mined, the id EssenceLocator searches for.
        assertEquals("tick 1: interact object 39095 at 3686,9757,0: null", log("config squireminer activity DAEYALT\n"
                + "player 3685 9756 0\nobject 39094 3685 9757 0 Daeyalt Essence\nobject 39095 3686 9757 0 Daeyalt Essence\n"));
    }
}
