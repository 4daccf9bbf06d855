/*
 * Mines object 30985 when the configured activity is VOLCANIC_ASH. It extends Task directly and
 * keeps its own config. run returns true only after issuing an interaction. It returns false when
 * the inventory is full, the player is missing or busy, or no object is found; in the last case it
 * also prints the first decoded string. Constants must be set before strings, because decoding
 * reads the cipher mode from the table.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining volcanic ash", priority = 5)
public class MineVolcanicAshTask extends Task {
   private static String[] strings;
   private static int[] constants;

   // run energy threshold, ash pile object id and cipher mode
   private static void initIntConstants() {
      // constants[4] (value 2) sizes the strings array and is also passed to Cipher.init as
      // DECRYPT_MODE.
      constants = new int[5];
      constants[0] = 0;
      constants[1] = 25;
      constants[2] = 1;
      constants[3] = 30985;
      constants[4] = 2;
   }

   private static void initStrings() {
      strings = new String[constants[4]];
      // Slot 0 is the message printed when no object is found. Slot 2 indexes slot 1, the
      // interaction action.
      strings[constants[0]] = decryptBlowfish("WbTfnQW02vgU+R6Hc8lz3g0j8LLJnAMjcDLAM5e9dik=", "RuBSt");
      strings[constants[2]] = decryptBlowfish("GcUU9P0dCo0=", "zqrFA");
   }

   static {
      initIntConstants();
      initStrings();
   }

   private final SquireMinerConfig config;
   @Inject
   public MineVolcanicAshTask(SquireMinerConfig config) {
      super();
      this.config = config;
   }

   @Override
   public boolean run() {
      if(this.config.activity() != MiningActivity.VOLCANIC_ASH) {
         return constants[0] != 0;
      } else {
         Player local = Players.getLocal();
         boolean inventoryFull = Inventory.isFull();
         if(!inventoryFull) {
            // The local player is checked for null before use. Skipping while animating or moving
            // avoids re-issuing a click during an ongoing action or walk.
            if(local != null && !local.isAnimating() && !local.isMoving()) {
               // Run is enabled only at 25 energy or more, so at 24 it stays off. This toggle
               // happens before the object search, even when no object is then found.
               if(!Movement.isRunEnabled() && Movement.getRunEnergy() >= constants[1]) {
                  Movement.toggleRun();
               }

               TileObject nearest = TileObjects.getNearest(constants[3]);
               if (nearest != null) {
                  nearest.interact(strings[constants[2]]);
                  return constants[2] != 0;
               } else {
                  System.out.println(strings[constants[0]]);
                  return constants[0] != 0;
               }
            } else {
               return constants[0] != 0;
            }
         } else {
            return constants[0] != 0;
         }
      }
   }

   /**
    * The key is the full 16-byte MD5 digest of the passphrase. Any failure prints the stack trace
    * and returns null.
    */
   private static String decryptBlowfish(String ciphertext, String passphrase) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[4], key);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
