/*
 * Restocks at a shop when the player is outside the mining area with no filled waterskins. isReady
 * both checks and acts, issuing at most one of four actions per call: interacting with NPC 10634,
 * opening its shop, selling item 1831 or buying item 1823. The static block fills the int table
 * and only then decodes the two interaction strings, because decoding reads that table.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying waterskins", priority = 20, blocking = true)
public class BuyWaterskinsTask extends MinerTask {
   static {
      // initIntConstants must run first: initStrings sizes its array from constants[6], and
      // decryptDES reads its key length and cipher mode from the table, so the reverse order would
      // throw a NullPointerException during class initialization.
      initIntConstants();
      initStrings();
   }

   // npc and item ids, cipher mode and DES key length
   private static void initIntConstants() {
      // Indexes 0 and 1 serve as both false/true and string slots. Index 6 (value 2) is both the
      // string count and Cipher.DECRYPT_MODE, and index 7 (value 8) is the DES key length in
      // bytes.
      constants = new int[8];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 10634;
      constants[3] = 1854;
      constants[4] = 1831;
      constants[5] = 1823;
      constants[6] = 2;
      constants[7] = 8;
   }

   private static String[] strings;
   private static int[] constants;

   @Inject
   protected BuyWaterskinsTask(SquireMinerConfig config) {
      super(config);
   }

   /**
    * Acts only outside the mining area with none of the filled waterskins. Each call issues at most
    * one action and returns true when it does. Without item 1854, it talks to NPC 10634 first.
    * With it, an open shop sells item 1831 in fifties before any 1823 is bought, so buying starts
    * only once no 1831 is left.
    */
   @Override
   public boolean isReady() {
      // A positive waterskin count, or standing in the mining area, skips the whole branch and
      // returns false without acting.
      if(!this.isInMiningArea() && this.countWaterskins() <= 0) {
         NPC nearest = NPCs.getNearest(constants[2]);
         if (nearest != null) {
            if (!Inventory.contains(constants[3])) {
               nearest.interact(strings[constants[0]]);
               return constants[1] != 0;
            } else {
               if (Shop.isOpen()) {
                  if (Inventory.contains(constants[4])) {
                     Shop.sellFifty(constants[4]);
                     return constants[1] != 0;
                  } else {
                     Shop.buyFifty(constants[5]);
                     return constants[1] != 0;
                  }
               } else {
                  nearest.interact(strings[constants[1]]);
                  return constants[1] != 0;
               }
            }
         } else {
            // With no NPC 10634 nearby, nothing is done and the task reports false.
            return constants[0] != 0;
         }
      } else {
         return constants[0] != 0;
      }
   }

   /**
    * MD5 yields 16 bytes, and Arrays.copyOf keeps the first 8 as the DES key. The plain "DES"
    * transformation uses the provider's default mode and padding. Any failure, such as bad Base64
    * or bad padding, prints the stack trace and returns null, which would leave that string slot
    * null.
    */
   private static String decryptDES(String ciphertextBase64, String passphrase) {
      try {
         byte[] md5Digest = MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8));
         int desKeyLength = constants[7];
         byte[] desKey = Arrays.copyOf(md5Digest, desKeyLength);
         SecretKeySpec key = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[6], key);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      strings = new String[constants[6]];
      // Slot 0 is the NPC action used while item 1854 is absent. Slot 1 is the action used when
      // the shop is not yet open.
      strings[constants[0]] = decryptBlowfish("nPPkgagAQLpcIz1iZx56aw==", "uBkZX");
      strings[constants[1]] = decryptDES("ZQlPTFy+SaE=", "CiqUb");
   }

   /**
    * Unlike decryptDES, the whole 16-byte MD5 digest becomes the Blowfish key, with no truncation.
    */
   private static String decryptBlowfish(String ciphertextBase64, String passphrase) {
      try {
         byte[] md5Digest = MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec key = new SecretKeySpec(md5Digest, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[6], key);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
