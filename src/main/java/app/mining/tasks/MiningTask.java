/*
 * Runs a granite-mining loop driven by a fixed table of integers and a table of strings decrypted
 * once when the class loads. Three event handlers update shared state: a tick counter, a flag
 * asking for the next rock interaction, and a flag marking the current rock as used up. run()
 * reads that state on each call. It handles setup first (inventory, run energy, dialogs), then
 * walks a cycle of four standing spots, mining the next rock from each. Every branch returns false
 * when it has nothing to do and true once it has acted.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class MiningTask extends Task
{
    private final SquireMinerConfig config;
    private final SquireMiner miner;
    /**
     * Reads constants[2], [4], [6] and [8] (1823, 1825, 1827, 1829), which works because the
     * static block fills constants before any instance exists.
     */
    private final int[] waterskinIds = {constants[2], constants[4], constants[6], constants[8]};
    /**
     * Filled by initConstants with 31 entries. Almost every literal in the class is read from
     * here, so the indices must stay as they are.
     */
    private static int[] constants;
    /**
     * Twelve entries, indices 0 to 11, each set once by initStrings. Chat matching, item names and
     * interaction actions all read from here.
     */
    private static String[] decodedStrings;
    /**
     * Rises by one each game tick and drops to zero on any Mining experience, so it counts ticks
     * since the last Mining gain.
     */
    private int idleTicks = 0;
    /**
     * Set by a matching chat message and cleared whenever a spot branch interacts. The spot
     * branches act only while it is true.
     */
    private boolean pendingInteract;
    /**
     * Starts true, so the first call that gets past setup takes the first-spot branch and begins
     * the cycle.
     */
    private boolean depleted = true;

    @Inject
    public MiningTask(SquireMiner miner, SquireMinerConfig config)
    {
        this.miner = miner;
        this.config = config;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        String msg = event.getMessage();
        // A message containing decodedStrings[7] sets pendingInteract to true (constants[3] is 1).
        // It then sleeps for 1 with run on or 2 with run off.
        if (isNonZero(msg.contains(decodedStrings[constants[27]]) ? 1 : 0))
        {
            int delay = constants[3];
            pendingInteract = isNonZero(delay);
            if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
            {
                sleep(delay);
            }
            else
            {
                sleep(constants[5]);
            }
        }

        if (isNonZero(msg.contains(decodedStrings[constants[28]]) ? 1 : 0))
        {
            // constants[1] is 0, so a message containing decodedStrings[8] clears depleted.
            depleted = isNonZero(constants[1]);
        }

        if (isNonZero(msg.contains(decodedStrings[constants[29]]) ? 1 : 0))
        {
            // A message containing decodedStrings[9] sets depleted, because constants[3] is 1.
            depleted = isNonZero(constants[3]);
        }
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        // isNonZero(1) is always true, so this adds exactly one per tick.
        idleTicks += isNonZero(1) ? 1 : 0;
    }

    @Subscribe
    public void onExperienceGained(ExperienceGained event)
    {
        if (isNonZero(same(event.getSkill(), Skill.MINING) ? 1 : 0))
        {
            // The reset happens only when the skill is Mining, which keeps the idle check in run()
            // from firing while rocks still give experience.
            idleTicks = constants[1];
        }
    }

    @Override
    public boolean run()
    {
        if (isNonZero(notSame(this.config.activity(), MiningActivity.GRANITE) ? 1 : 0))
        {
            // Any activity other than GRANITE makes run() return false straight away.
            return isNonZero(constants[1]);
        }

        // The check needs a nonzero waterskins setting, none of the four waterskinIds in the
        // inventory, and item constants[9] not equipped. When all three hold, it prints
        // decodedStrings[0] and returns false.
        if (isNonZero(this.config.waterskins()) && isNonZero(Inventory.contains(this.waterskinIds) ? 0 : 1) && isNonZero(Equipment.contains(constants[9]) ? 0 : 1))
        {
            System.out.println(decodedStrings[constants[1]]);
            return isNonZero(constants[1]);
        }

        if (isNonZero(Inventory.getCount(constants[2]) > this.config.waterskins() ? 1 : 0))
        {
            // If the inventory holds more of item constants[2] than the configured waterskin
            // count, it uses action decodedStrings[1] on the first one and returns true.
            Inventory.getFirst(constants[2]).interact(decodedStrings[constants[3]]);
            return isNonZero(constants[3]);
        }

        // Drop matching items once the inventory is nearly full.
        if (isNonZero(isLessOrEqual(Inventory.getFreeSlots(), constants[5]) ? 1 : 0) && isNonZero(Inventory.contains(item -> isNonZero(item.getName().contains(decodedStrings[constants[30]]) ? 1 : 0)) ? 1 : 0))
        {
            // The guard needs at most 2 free slots and an item whose name contains
            // decodedStrings[11]. The drop then removes every item whose name contains
            // decodedStrings[10].
            Inventory.dropAll(item -> isNonZero(item.getName().contains(decodedStrings[constants[10]]) ? 1 : 0));
        }

        if (isNonZero(Movement.isRunEnabled() ? 0 : 1) && isGreater(Movement.getRunEnergy(), constants[10]))
        {
            // Run is turned on only when it is off and energy is above 10. The call returns true,
            // so the tick ends after the toggle.
            Movement.toggleRun();
            return isNonZero(constants[3]);
        }

        if (isNonZero(Dialog.canContinue() ? 1 : 0))
        {
            Dialog.continueSpace();
            return isNonZero(constants[1]);
        }

        Player player = Players.getLocal();
        if (isNull(player))
        {
            return isNonZero(constants[1]);
        }

        if (isGreaterOrEqual(idleTicks, constants[11]) && isLessOrEqual(player.distanceTo(MiningArea.SOUTH_FOUR.getLocation()), constants[12]))
        {
            // After 12 or more ticks without Mining experience, within 15 tiles of the SOUTH_FOUR
            // location, it logs decodedStrings[2] and marks the rock depleted so the first-spot
            // branch starts again.
            Log.info(decodedStrings[constants[5]]);
            depleted = isNonZero(constants[3]);
        }

        if (isNonZero(Inventory.isFull() ? 1 : 0) || isNonZero(player.isAnimating() ? 1 : 0) && isNonZero(isMining(player) ? 0 : 1))
        {
            // && binds tighter than ||, so this reads as: a full inventory, or animating while
            // isMining is false.
            return isNonZero(constants[1]);
        }

        WorldPoint firstRockTile = new WorldPoint(constants[13], constants[14], constants[1]);
        // Each of the four fixed tiles is searched for objects with id constants[15]. A spot
        // branch later interacts with the first object found there.
        List<TileObject> firstRocks = TileObjects.getAt(firstRockTile, constants[15]);
        WorldPoint secondRockTile = new WorldPoint(constants[13], constants[16], constants[1]);
        List<TileObject> secondRocks = TileObjects.getAt(secondRockTile, constants[15]);
        WorldPoint thirdRockTile = new WorldPoint(constants[13], constants[17], constants[1]);
        List<TileObject> thirdRocks = TileObjects.getAt(thirdRockTile, constants[15]);
        WorldPoint fourthRockTile = new WorldPoint(constants[18], constants[19], constants[1]);
        List<TileObject> fourthRocks = TileObjects.getAt(fourthRockTile, constants[15]);
        // Only objects with that same id inside SOUTH_FOUR count. The result serves as a presence
        // and reachability check, not as the rock that gets clicked.
        TileObject nearestRock = TileObjects.getNearest(obj -> isNonZero(isEqual(obj.getId(), constants[15]) && isNonZero(MiningArea.SOUTH_FOUR.contains(obj.getWorldLocation()) ? 1 : 0) ? 1 : 0));

        if (isNonZero(isNull(nearestRock) ? 1 : 0))
        {
            // With no such rock loaded, it walks to the fixed point (constants[20], constants[21])
            // and returns true.
            Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
            return isNonZero(constants[3]);
        }

        if (isNonZero(Reachable.isInteractable(nearestRock) ? 0 : 1))
        {
            // A rock that exists but cannot be interacted with leads to the same walk.
            Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
            return isNonZero(constants[3]);
        }

        if (isNonZero(depleted ? 1 : 0) && isNonZero(Players.getLocal().isAnimating() ? 1 : 0))
        {
            // While depleted is set and the player is still animating, it waits (returns false)
            // instead of restarting the cycle.
            return isNonZero(constants[1]);
        }

        WorldPoint firstSpot = new WorldPoint(constants[22], constants[14], constants[1]);

        // Each standing spot mines the next rock in the cycle.
        if (isNonZero(currentLocation().equals(firstSpot) ? 1 : 0) && isNonZero(pendingInteract ? 1 : 0) || isNonZero(depleted ? 1 : 0) || isGreater(firstSpot.distanceTo2D(currentLocation()), constants[11]))
        {
            // The guard reads as (at firstSpot and pending) or depleted or more than 12 tiles from
            // firstSpot. It sleeps for constants[23] (5), clears pending, calls
            // miner.useInventoryItems(), then uses action decodedStrings[3] on the second rock.
            // depleted stays as it was.
            sleep(constants[23]);
            pendingInteract = isNonZero(constants[1]);
            miner.useInventoryItems();
            if (!secondRocks.isEmpty())
            {
                secondRocks.get(constants[1]).interact(decodedStrings[constants[7]]);
            }
            return isNonZero(constants[1]);
        }

        WorldPoint secondSpot = new WorldPoint(constants[22], constants[16], constants[1]);

        if (isNonZero(currentLocation().equals(secondSpot) ? 1 : 0) && isNonZero(isNonZero(pendingInteract ? 1 : 0) ? 1 : 0))
        {
            // Both flags are cleared, so the next step needs a fresh chat message to set
            // pendingInteract again. Standing on the second spot targets the third rock with
            // action decodedStrings[4].
            pendingInteract = isNonZero(constants[1]);
            depleted = isNonZero(constants[1]);
            miner.useInventoryItems();
            if (!thirdRocks.isEmpty())
            {
                thirdRocks.get(constants[1]).interact(decodedStrings[constants[0]]);
            }
            return isNonZero(constants[1]);
        }

        WorldPoint thirdSpot = new WorldPoint(constants[22], constants[17], constants[1]);

        if (isNonZero(currentLocation().equals(thirdSpot) ? 1 : 0) && isNonZero(isNonZero(pendingInteract ? 1 : 0) ? 1 : 0))
        {
            // On the third spot the fourth rock is targeted, with action decodedStrings[5].
            pendingInteract = isNonZero(constants[1]);
            depleted = isNonZero(constants[1]);
            miner.useInventoryItems();
            if (!fourthRocks.isEmpty())
            {
                fourthRocks.get(constants[1]).interact(decodedStrings[constants[23]]);
            }
            return isNonZero(constants[1]);
        }

        // This spot shares its y value (constants[17]) with the third spot but uses x
        // constants[18]. From here the first rock is targeted with decodedStrings[6], which closes
        // the four-step cycle.
        WorldPoint fourthSpot = new WorldPoint(constants[18], constants[17], constants[1]);

        if (isNonZero(currentLocation().equals(fourthSpot) ? 1 : 0) && isNonZero(pendingInteract ? 1 : 0))
        {
            pendingInteract = isNonZero(constants[1]);
            depleted = isNonZero(constants[1]);
            miner.useInventoryItems();
            if (!firstRocks.isEmpty())
            {
                firstRocks.get(constants[1]).interact(decodedStrings[constants[24]]);
            }
            return isNonZero(constants[1]);
        }

        // Reached when the player is on none of the spots or pendingInteract is false. It returns
        // true without acting.
        return isNonZero(constants[3]);
    }

    private WorldPoint currentLocation()
    {
        // Holds no null check of its own. run() reaches it only after checking that the local
        // player is not null.
        return Players.getLocal().getWorldLocation();
    }

    private boolean isMining(Player player)
    {
        return isNonZero(isEqual(player.getAnimation(), constants[25]) && isNonZero(isNotEqual(player.getAnimation(), constants[26]) ? 0 : 1) ? 0 : 1);
    }

    private static boolean isLessOrEqual(int lhs, int rhs) {
        return lhs <= rhs;
    }

    private static boolean isGreater(int lhs, int rhs) {
        return lhs > rhs;
    }

    private static boolean isGreaterOrEqual(int lhs, int rhs) {
        return lhs >= rhs;
    }

    private static boolean isEqual(int lhs, int rhs) {
        return lhs == rhs;
    }

    private static boolean isNotEqual(int lhs, int rhs) {
        return lhs != rhs;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean same(Object a, Object b) {
        return a == b;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isNonZero(int input) {
        return input != 0;
    }

    private static String decryptDes(String encryptedData, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // The key is the digest of key in UTF-8, cut to its first 8 bytes (constants[28]), the
            // key length DES needs.
            SecretKeySpec newKey = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[28]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[5], newKey);
            // The input is Base64-decoded and then decrypted, and the plaintext is read as UTF-8.
            byte[] original = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(original, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception during digest, key setup or decryption is printed, and the method then
        // returns null instead of a string.
        return null;
    }

    private static String decryptWithFullDigestKey(String encryptedData, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike decryptDes, the whole digest is used as key material with no truncation.
            SecretKeySpec newKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], newKey);
            byte[] original = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(original, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String xorDecode(String input, String key) {
        // The string is Base64-decoded first, and the XOR runs on the UTF-8 characters of the
        // result, not on raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] inputChars = input.toCharArray();
        int length = inputChars.length;
        int i = constants[1];
        while (isLessThan(i, length))
        {
            char encryptedChar = inputChars[i];
            // The key repeats across the input. With a 3-character key, i = 4 gives keyIndex 4, so
            // 4 % 3 uses keyChars[1].
            decrypted.append((char) (encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decrypted);
    }

    private static void initConstants()
    {
        // Must run before initStrings, the decoders and any instance field initializer, since all
        // of them index this array.
        constants = new int[31];
        constants[0] = 4;
        constants[1] = 0;
        constants[2] = 1823;
        constants[3] = 1;
        constants[4] = 1825;
        constants[5] = 2;
        constants[6] = 1827;
        constants[7] = 3;
        constants[8] = 1829;
        constants[9] = 26969;
        constants[10] = 10;
        constants[11] = 12;
        constants[12] = 15;
        constants[13] = 3165;
        constants[14] = 2908;
        constants[15] = 11387;
        constants[16] = 2909;
        constants[17] = 2910;
        constants[18] = 3167;
        constants[19] = 2911;
        constants[20] = 3168;
        constants[21] = 2912;
        constants[22] = 3166;
        constants[23] = 5;
        constants[24] = 6;
        constants[25] = 5249;
        constants[26] = 1248;
        constants[27] = 7;
        constants[28] = 8;
        constants[29] = 9;
        constants[30] = 11;
    }

    private static void initStrings()
    {
        // The size comes from constants[11] (12). The twelve calls below fill indices 0 through 11
        // in a shuffled order.
        decodedStrings = new String[constants[11]];
        decodedStrings[constants[1]] = decryptDes("", "");
        decodedStrings[constants[3]] = xorDecode("", "");
        decodedStrings[constants[5]] = decryptDes("", "");
        decodedStrings[constants[7]] = decryptDes("", "");
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[23]] = decryptWithFullDigestKey("", "");
        decodedStrings[constants[24]] = decryptWithFullDigestKey("", "");
        decodedStrings[constants[27]] = xorDecode("", "");
        decodedStrings[constants[28]] = decryptWithFullDigestKey("", "");
        decodedStrings[constants[29]] = decryptDes("", "");
        decodedStrings[constants[10]] = decryptWithFullDigestKey("", "");
        decodedStrings[constants[30]] = decryptWithFullDigestKey("", "");
    }

    static
    {
       // Keeps this order: initStrings and the decrypt helpers it calls read constants, so the
       // table must exist first.
       initConstants();
       initStrings();
    }
}
