package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MineEssence extends Task {

    private static final int[] ESSENCE_OBJECT_IDS = {15410, 34773, 16687};

    // Action used on the essence object
    private static final String MINE_ACTION = decryptDes("", "");

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {

        if (config.activity() != MiningActivity.ESSENCE) return false;

        if (Inventory.isFull()) {
            return false;
        }

        if (Players.getLocal().isAnimating()) {
            return false;
        }

        TileObject nearest = TileObjects.getNearest(ESSENCE_OBJECT_IDS);
        if (nearest == null) {
            return false;
        }
        nearest.interact(MINE_ACTION);
        return true;
    }

    // DES-decrypts a Base64 string with an 8-byte key derived from the given password
    private static String decryptDes(String encrypted, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
