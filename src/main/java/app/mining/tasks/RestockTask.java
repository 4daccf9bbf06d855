/*
 * Runs the shop loop of the granite activity. Each call of run takes at most one step: it checks
 * the inventory, then uses a stocked item, trades at an open shop, talks to the shopkeeper, uses a
 * second item, or walks to a fixed tile. The branches are tried in that order, and each one
 * returns. The inventory check, the item use and the trade return false (constants[0] is 0), while
 * talking, using the second item and walking return true (constants[3] is 1). All IDs, counts and
 * coordinates come from constants, so that block must run before actions is filled.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Restocking"
)
public class RestockTask extends Task {
    private final SquireMinerConfig config;

    private static final String[] actions;
    private static final int[] constants;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    @Inject
    public RestockTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (notSame(config.activity(), MiningActivity.GRANITE)) return constants[0] != 0;

        // Fills a four-element array with IDs 1823, 1825, 1827 and 1829; if Inventory.contains
        // reports them, the call ends at once with false.
        int[] ids = new int[constants[1]];
        ids[constants[0]] = constants[2];
        ids[constants[3]] = constants[4];
        ids[constants[5]] = constants[6];
        ids[constants[7]] = constants[8];
        if (isTrue(Inventory.contains(ids) ? 1 : 0)) return constants[0] != 0;

        int[] itemId = new int[constants[3]];
        itemId[constants[0]] = constants[2];
        // When more than 20 (constants[9]) of item 1823 are held, the first one is used with
        // actions[0] instead of trading.
        if (isGreater(Inventory.getCount(itemId), constants[9])) {
            Inventory.getFirst(itemId).interact(actions[constants[0]]);
            return constants[0] != 0;
        }

        int[] npcIds = new int[constants[3]];
        // Looks up the nearest NPC with ID 1833; the result may be null, which the later check
        // handles.
        npcIds[constants[0]] = constants[10];
        NPC shopkeeper = NPCs.getNearest(npcIds);

        // With the shop open, a stock of item 1823 below 20 sells five of item 1824, and any other
        // stock buys fifty of 1823. For example, a stock of 19 sells and a stock of 20 buys.
        if (isTrue(Shop.isOpen() ? 1 : 0)) {
            if (isLess(Shop.getStock(constants[2]), constants[9])) {
                Shop.sellFive(constants[11]);
                return constants[0] != 0;
            } else if (isGreaterOrEqual(Shop.getStock(constants[2]), constants[9])) {
                Shop.buyFifty(constants[2]);
                return constants[0] != 0;
            }
        }

        // The shopkeeper is clicked with actions[1] only when found, interactable, and the shop is
        // not yet open.
        if (isNotNull(shopkeeper) && isTrue(Reachable.isInteractable(shopkeeper) ? 1 : 0) && isZero(Shop.isOpen() ? 1 : 0)) {
            shopkeeper.interact(actions[constants[3]]);
            return constants[3] != 0;
        }

        int[] usableIds = new int[constants[3]];
        usableIds[constants[0]] = constants[12];
        // Item 1831, if held, is used with actions[2] before any walk is tried.
        if (isTrue(Inventory.contains(usableIds) ? 1 : 0)) {
            Inventory.getFirst(usableIds).interact(actions[constants[5]]);
            return constants[3] != 0;
        }

        // The walk target is (3176, 2987) on plane 0.
        WorldPoint mineGranite = new WorldPoint(constants[13], constants[14], constants[0]);
        Movement.walkTo(mineGranite);
        return constants[3] != 0;
    }

    static {
        constants = new int[15];
        // 0x23 ^ 0x2d is 0x0e, and masking it with its own complement gives 0.
        constants[0] = (0x23 ^ 0x2d) & ~(7 ^ 9);
        constants[1] = 0xba ^ 0xbe;
        constants[2] = ~0x38e0 & 0x3fff;
        constants[3] = " ".length();
        // The negated first mask has low bits 0xDF67, and ANDing that with 0x27B9 leaves 1825.
        // Lines of the same form below give 1831 and 3176.
        constants[4] = -(~0x4d22 & 0x6dbb) & (~0x1802 & 0x3fbb);
        constants[5] = "  ".length();
        constants[6] = ~0x6080 & 0x67a3;
        constants[7] = "   ".length();
        constants[8] = ~0x6800 & 0x6f25;
        constants[9] = 0x5c ^ 0x48;
        constants[10] = ~0x6886 & 0x6faf;
        constants[11] = ~0x3003 & 0x3723;
        constants[12] = -(~0xb2e & 0x4baf) & (~0x1818 & 0x5fbf);
        constants[13] = -(~0xc46 & 0xd5e) & (~0x80 & 0xdff);
        constants[14] = ~0x5400 & 0x5fab;
    }

    static {
        actions = new String[constants[7]];
        actions[constants[0]] = decrypt("", "");
        actions[constants[3]] = decodeXor("", "");
        actions[constants[5]] = decodeXor("", "");
    }

    // Base64-decodes the data and decrypts it with a key hashed from the given key string
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            // Mode 2 selects Cipher.DECRYPT_MODE; on any exception the stack trace is printed and
            // null is returned.
            cipher.init(constants[5], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder b = new StringBuilder();
        char[] kc = k.toCharArray();
        // The key index starts at 0 and is taken modulo the key length. For example, with a 2-char
        // key the decoded chars use key chars 0, 1, 0, 1 in turn.
        int kl = constants[0];
        for (char c : s.toCharArray()) {
            b.append((char) (c ^ kc[kl % kc.length]));
            "".length();
            kl++;
            "".length();
            if (null != null) return null;
        }
        return String.valueOf(b);
    }
}
