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
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankEssence extends Task {

    private static final int ESSENCE_MINE_REGION = 11595;
    private static final int VARROCK_REGION = 12853;
    private static final int YANILLE_REGION = 10288;
    private static final int PURE_ESSENCE = 7936;
    private static final int RUNE_ESSENCE = 1436;

    // Action used on the teleporting NPC
    private static final String INTERACT_ACTION = decryptDes("", "");
    // Action an NPC must offer to be picked
    private static final String NPC_ACTION = decryptBlowfish("", "");

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {

        if (config.activity() != MiningActivity.ESSENCE) return false;

        if (Locations.isRegionLoaded(ESSENCE_MINE_REGION)) {
            return false;
        }

        // No essence carried: head back to the mine
        if (!Inventory.contains(PURE_ESSENCE, RUNE_ESSENCE)) {
            return interactNearestNpc();
        }

        if (Bank.open()) {
            Bank.depositAll(PURE_ESSENCE, RUNE_ESSENCE);
            return true;
        }

        // walk
        Movement.walkTo(BankLocation.getNearest().getArea().getCenter());

        return true;
    }

    private boolean interactNearestNpc() {
        NPC nearest = NPCs.getNearest(npc -> npc.hasAction(NPC_ACTION));

        if (nearest != null) {
            if (Reachable.isInteractable(nearest)) {
                nearest.interact(INTERACT_ACTION);
                return true;
            }
            else {
                Movement.walkTo(nearest);
                return true;
            }
        }
        else if (Locations.isRegionLoaded(VARROCK_REGION)) {
            Movement.walkTo(3252, 3400);
            return true;
        }
        else if (Locations.isRegionLoaded(YANILLE_REGION)) {
            Movement.walkTo(2590, 3087);
            return true;
        }

        return false;
    }

    // Blowfish-decrypts a Base64 string with a key derived from the given password
    private static String decryptBlowfish(String encrypted, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
