/*
 * Interacts with object 41326 using the one decoded action string, but only while filled
 * waterskins are held and the player is outside the mining area. It returns true only when it
 * issues that interaction; a missing object or an unmet condition yields false. The static block
 * sets the int table before decoding, since the helper takes the cipher mode from constants[3].
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Going back through pass", priority = 100, blocking = true)
public class ReturnThroughPassTask extends MinerTask {
   private static int[] constants;
   private static String[] strings;

   // pass object id and cipher mode
   private static void initIntConstants() {
      constants = new int[4];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 41326;
      constants[3] = 2;
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      // A failed decode would leave this slot null, and that null would then be passed to
      // interact.
      strings[constants[0]] = decryptBlowfish("/72a7F5Wtb9mF9HG61kflQ==", "jHWBY");
   }

   static {
      initIntConstants();
      initStrings();
   }

   @Inject
   protected ReturnThroughPassTask(SquireMinerConfig config) {
      super(config);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * The key is the whole 16-byte MD5 of the passphrase, and mode 2 is Cipher.DECRYPT_MODE. Errors
    * print the stack trace and return null.
    */
   private static String decryptBlowfish(String ciphertext, String passphrase) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[3], key);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   @Override
   public boolean isReady() {
      // Fires only when filled waterskins are held and the player is outside the mining area.
      // MoveTowardsShantayTask uses the same object 41326 only with none held inside the area, so
      // the two never act on the same call.
      if(isNonZero(countWaterskins()) && !isNonZero(isInMiningArea() ? 1 : 0)) {
         TileObject nearest = TileObjects.getNearest(constants[2]);
         if(isNull(nearest)) {
            // No object 41326 in range means no action, so the task reports false.
            return constants[0] != 0;
         } else {
            nearest.interact(strings[constants[0]]);
            return constants[1] != 0;
         }
      } else {
         return constants[0] != 0;
      }
   }
}
