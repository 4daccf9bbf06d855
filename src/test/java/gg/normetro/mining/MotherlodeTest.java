/*
 * Covers Motherlode mining twice over: scenes check mining, walking to the chosen floor, the
 * hopper, the sack and the bank, while unit tests drive MiningTracker and MiningObjectTracker by
 * hand with a Client and events to check ore counts, capacity, the region test and how the tracked
 * object survives despawns.
 */
package gg.normetro.mining;

import static gg.normetro.mining.Scenes.*;
import static org.junit.jupiter.api.Assertions.*;

import app.mining.tasks.MiningObjectTracker;
import app.mining.tasks.MiningTracker;
import gg.normetro.client.Launcher;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.EventBus;
import org.junit.jupiter.api.Test;

import java.util.List;

class MotherlodeTest
{
    /**
     * Six regions mark the mine; replacing 14937 with 12345 is enough to make the vein test log
     * nothing.
     */
    private static final String MINE = "config squireminer activity MOTHERLODE_MINE\n"
            + "region 14679 14680 14681 14935 14936 14937\n"
            + "player 3731 5660 0\n";

    private static String vein() throws Exception
    {
        // The vein's name comes from MiningTracker's decodedStrings entry 1, so the scene uses
        // that same value instead of repeating it.
        return "wall 26661 3731 5661 0 " + decoded(MiningTracker.class, "decodedStrings", 1) + "\n";
    }

    @Test
    void minesTheVeinBesideThePlayer() throws Exception
    {
        assertTrue(log(MINE + vein()).contains("tick 1: interact object 26661 at 3731,5661,0"));
        assertEquals("", log(MINE.replace("14937", "12345") + vein()), "outside the mine nothing runs");
    }

    @Test
    void walksToTheConfiguredFloor() throws Exception
    {
        // The default LOWER_FLOOR sends the miner to its location 3731,5660,0; with UPPER_FLOOR
        // the ladder is used.
        assertTrue(log(MINE).contains("tick 1: walk to 3731,5660,0"));
        String upper = MINE.replace("3731 5660", "3750 5665") + "config squireminer mlmArea UPPER_FLOOR\n"
                + "object 19044 3755 5674 0 Ladder\n";
        assertTrue(log(upper).contains("tick 1: interact object 19044 at 3755,5674,0"));
    }

    @Test
    void takesAFullLoadOfPayDirtToTheHopper() throws Exception
    {
        // Twenty-eight pay-dirt trigger a walk to the hopper on tick 1 and a hopper interaction on
        // tick 2.
        String log = log(MINE + "ticks 2\n" + lines(28, "item 12011 1 Pay-dirt")
                + "object 26674 3749 5672 0 Hopper\n" + vein());
        assertTrue(log.startsWith("tick 1: walk to 3749,5672,0\ntick 2: interact object 26674 at 3749,5672,0"), log);
    }

    @Test
    void searchesAFullSackThenMinesOnceItIsEmpty() throws Exception
    {
        // With varbit 5558 at 108 the sack is searched on tick 1; after the test sets it to 0 and
        // plays three more ticks, tick 4 mines the vein again.
        Launcher launcher = start(MINE + "varbit 5558 108\nobject 26688 3740 5660 0 Sack\n" + vein());
        launcher.play(1);
        assertEquals("tick 1: interact object 26688 at 3740,5660,0: Search", log(launcher));
        launcher.getClient().getVarbits().put(5558, 0);
        launcher.play(3);
        assertTrue(log(launcher).endsWith("tick 4: interact object 26661 at 3731,5661,0: "), log(launcher));
    }

    @Test
    void banksTheOresAtTheChest() throws Exception
    {
        // Three coal and two golden nuggets: the walk, bank opening and deposit take three ticks,
        // the inventory ends empty and the bank holds 3 + 2 = 5.
        Launcher launcher = start(MINE + lines(3, "item 453 1 Coal") + "item 12012 2 Golden nugget\n"
                + "object 26707 3760 5666 0 Bank chest\n");
        launcher.play(3);
        assertEquals(List.of("tick 1: walk to 3760,5666,0", "tick 2: open bank"),
                launcher.getClient().getActionLog().subList(0, 2));
        assertTrue(log(launcher).contains("tick 3: deposit all item 453"));
        assertTrue(launcher.getClient().getInventory().isEmpty());
        assertEquals(5, launcher.getClient().getBank().stream().mapToInt(Item::getQuantity).sum());
    }

    /**
     * Builds a tracker with a new event bus, varbit 5558 set to sack and one pay-dirt stack of
     * payDirt, then calls reset so the tracker reads that starting state.
     */
    private static MiningTracker tracker(Client client, int sack, int payDirt)
    {
        client.setEventBus(new EventBus());
        client.getVarbits().put(5558, sack);
        client.getInventory().add(new Item(12011, "Pay-dirt", payDirt));
        MiningTracker tracker = new MiningTracker(client);
        tracker.reset();
        return tracker;
    }

    @Test
    void trackerCountsTheSackPendingAndMinedOre()
    {
        Client client = new Client();
        // Sack 100 plus 8 pay-dirt gives a total of 108 with nothing remaining, so the sack counts
        // as full and withdrawal is due, yet it is not over capacity.
        MiningTracker tracker = tracker(client, 100, 8);
        assertEquals(108, tracker.getTotalCount());
        assertEquals(0, tracker.getRemaining());
        assertTrue(tracker.isSackFull() && tracker.getShouldStop() && tracker.shouldWithdraw());
        assertFalse(tracker.isOverCapacity());

        // Varbit 5556 at 1 lifts the maximum to 189, so 108 is no longer full, while a sack of 190
        // is over capacity.
        client.getVarbits().put(5556, 1);
        assertEquals(189, tracker.getMaxCount());
        assertFalse(tracker.isSackFull());

        client.getVarbits().put(5558, 190);
        assertTrue(tracker.isOverCapacity());
    }

    @Test
    void trackerKnowsTheMineRegions()
    {
        Client client = new Client();
        MiningTracker tracker = tracker(client, 0, 1);
        // Regions 14936 and 15192 count as in the mine, while 14936 and 12850 do not.
        client.setMapRegions(new int[]{14936, 15192});
        assertTrue(tracker.isInMine());
        client.setMapRegions(new int[]{14936, 12850});
        assertFalse(tracker.isInMine());
    }

    @Test
    void miningMovesPendingOreToTheBeltAndTheGameMessageEmptiesIt() throws Exception
    {
        Client client = new Client();
        MiningTracker tracker = tracker(client, 0, 5);
        // Animation 832 from another player leaves the mined count at 0; from the local player it
        // moves all 5 pending ore into the mined count.
        Player other = new Player(new WorldPoint(0, 0, 0), 832);
        tracker.onAnimationChanged(new AnimationChanged(other));
        assertEquals(0, tracker.getMinedCount(), "another player's mining counts for nothing");

        client.getLocalPlayer().setAnimation(832);
        tracker.onAnimationChanged(new AnimationChanged(client.getLocalPlayer()));
        assertEquals(5, tracker.getMinedCount());
        assertEquals(0, tracker.getPendingCount());
        assertTrue(tracker.shouldDeposit() == false && !tracker.isEmpty());

        // The message from decodedStrings entry 0 empties the count only when it arrives as a game
        // message; the same text as public chat leaves 5.
        String emptied = decoded(MiningTracker.class, "decodedStrings", 0);
        tracker.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, emptied));
        assertEquals(5, tracker.getMinedCount(), "only a game message counts");
        tracker.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, emptied));
        assertTrue(tracker.isEmpty());
    }

    @Test
    void objectTrackerFollowsTheVeinAcrossDespawns()
    {
        Client client = new Client();
        MiningObjectTracker tracker = new MiningObjectTracker(client);
        WallObject vein = new WallObject(26661, "", new WorldPoint(3731, 5661, 0), List.of());

        // A vein that despawns and respawns on its tile before the tick stays tracked as the new
        // object.
        tracker.setTrackedObject(vein);
        tracker.onWallObjectDespawned(new WallObjectDespawned(vein));
        WallObject respawned = new WallObject(26661, "", new WorldPoint(3731, 5661, 0), List.of());
        tracker.onWallObjectSpawned(new WallObjectSpawned(respawned));
        tracker.onGameTick(new GameTick());
        assertSame(respawned, tracker.getTrackedObject(), "a vein back on its tile stays tracked");

        // A despawn with no respawn clears the tracked object on the next tick, which records tick
        // 7 as the last tick.
        tracker.onWallObjectDespawned(new WallObjectDespawned(respawned));
        client.setTickCount(7);
        tracker.onGameTick(new GameTick());
        assertNull(tracker.getTrackedObject());
        assertEquals(7, tracker.getLastTick());

        // A game object is cleared as soon as it despawns, with no tick needed.
        GameObject rock = new GameObject(1, "", new WorldPoint(1, 1, 0), List.of());
        tracker.setTrackedObject(rock);
        tracker.onGameObjectDespawned(new GameObjectDespawned(rock));
        assertNull(tracker.getTrackedObject());
    }
}
