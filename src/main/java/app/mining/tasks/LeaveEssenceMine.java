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

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class LeaveEssenceMine extends Task {

    private static final int ESSENCE_MINE_REGION = 11595;

    // Action used on the exit target
    private static final String EXIT_ACTION = decryptDes("", "");
    // Name of the exit object
    private static final String EXIT_OBJECT_NAME = decryptDes("", "");
    // Name of the exit NPC
    private static final String EXIT_NPC_NAME = decryptXor("", "");

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {

        if (config.activity() != MiningActivity.ESSENCE) return false;

        // Only leave once the inventory is full
        if (!Inventory.isFull()) {
            return false;
        }

        final Interactable target = findNearestInteractable();
        if (target == null) {
            return false;
        }

        if (!Locations.isRegionLoaded(ESSENCE_MINE_REGION)) {
            return false;
        }

        target.interact(EXIT_ACTION);
        return true;
    }

    private Interactable findNearestInteractable() {
        final TileObject nearestObject = TileObjects.getNearest(EXIT_OBJECT_NAME);
        final NPC nearestNpc = NPCs.getNearest(EXIT_NPC_NAME);

        if (nearestNpc == null) {
            return nearestObject;
        }
        if (nearestObject == null) {
            return nearestNpc;
        }

        Interactable toInteract;
        if (nearestNpc.distanceTo(Players.getLocal()) < nearestObject.distanceTo(Players.getLocal())) {
            toInteract = nearestNpc;
        } else {
            toInteract = nearestObject;
        }

        return toInteract;
    }

    // XORs the Base64-decoded text with the key, repeating the key as needed
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder()
                .decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encrypted.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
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
