/*
 * Walks the player to a fixed tile and mines there when the activity is GUILD_IRON and the
 * inventory has room. Each call of run takes at most one step: it walks, waits while the player is
 * animating, or interacts with the first matching object near the tile. It returns true after
 * walking or interacting and false otherwise. The static blocks must run in order, since the tile,
 * the object IDs and the action string are all built from constants.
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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Mining guild iron"
)
public class MiningGuildIronTask extends Task {
    private final SquireMinerConfig config;

    private static final WorldPoint ironSpot;
    private static final int[] objectIds;

    private static final String[] strings;
    private static final int[] constants;

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Inject
    public MiningGuildIronTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (notSame(config.activity(), MiningActivity.GUILD_IRON)) return constants[0] != 0;

        if (isNonZero(Inventory.isFull() ? 1 : 0)) return constants[0] != 0;

        // The player must stand exactly on ironSpot; until then each call only walks, when
        // Movement.shouldWalk allows it, and returns true.
        if (isZero(ironSpot.equals(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
                Movement.walkTo(ironSpot);
            }
            return constants[1] != 0;
        }

        // An ongoing animation means the last click is still being acted on, so no new click is
        // sent.
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) return constants[0] != 0;

        // Searches around ironSpot, passing the value 2, for either object ID; a null result ends
        // the call with false.
        TileObject tileObject = TileObjects.getFirstSurrounding(ironSpot, constants[2], objectIds);

        if (isNull(tileObject)) return constants[0] != 0;

        tileObject.interact(strings[constants[0]]);
        // Pauses through the inherited sleep with the value 2, then returns true (constants[1] is
        // 1).
        sleep(constants[2]);
        return constants[1] != 0;
    }

    static {
        constants = new int[7];
        // The + operations bind tighter than ^, so both sides give 75, and 75 & ~75 is 0.
        constants[0] = (132 + 12 - 75 + 167 ^ 141 + 90 - 206 + 142) & (75 + 7 - 41 + 187 ^ 141 + 61 - 111 + 84 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        // Works out to 3021; together with constants[4] = 9721, these are the x and y of ironSpot
        // on plane 0.
        constants[3] = -(~0x39ca & 0x7dfb) & (~0x1000 & 0x5ffd);
        constants[4] = ~0x1202 & 0x37fb;
        // constants[5] and constants[6] are 11364 and 11365, the two IDs placed in objectIds.
        constants[5] = ~0x5393 & 0x7ff7;
        constants[6] = ~0x4318 & 0x6f7d;
    }

    static {
        ironSpot = new WorldPoint(constants[3], constants[4], constants[0]);

        int[] i = new int[constants[2]];
        i[constants[0]] = constants[5];
        i[constants[1]] = constants[6];
        objectIds = i;
    }

    static {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("", "");
    }

    // Base64-decodes the data and decrypts it with a key hashed from the given key string
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE; any failure prints the stack trace and the method
            // returns null.
            cipher.init(constants[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
