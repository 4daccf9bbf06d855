/*
 * Handles the player inside the mining area with no filled waterskins. If object 41326 is near, it
 * interacts with it. Otherwise, if Movement.shouldWalk allows, it walks to (3198, 2843, plane 0);
 * failing that, it drops the first item 1831 held, and if there is none, it returns false. Each
 * path issues at most one action per call.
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

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveTowardsShantayTask extends MinerTask {
   private static int[] constants;
   private static String[] strings;

   /**
    * Same MD5-then-truncate derivation as elsewhere, but this class's table puts the key length at
    * index 6 and the cipher mode at index 7, so the indexes must stay matched to initIntConstants.
    */
   private static String decryptDES(String ciphertextBase64, String passphrase) {
      try {
         byte[] md5Digest = MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8));
         int desKeyLength = constants[6];
         byte[] desKey = Arrays.copyOf(md5Digest, desKeyLength);
         SecretKeySpec key = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[7], key);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(ciphertextBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   static {
      // The order matters: initStrings sizes its array and decodes using values from the int
      // table.
      initIntConstants();
      initStrings();
   }

   @Override
   public boolean isReady() {
      // Acts only inside the mining area while holding none of the filled waterskins, the opposite of
      // ReturnThroughPassTask's condition on the same object id.
      if (this.isInMiningArea() && !isPositive(this.countWaterskins())) {
         TileObject nearest = TileObjects.getNearest(constants[2]);
         if(isNull(nearest)) {
            // When shouldWalk is false, control falls through to the drop step instead of
            // returning.
            if(isNonZero(Movement.shouldWalk() ? 1 : 0)) {
               Movement.walkTo(new WorldPoint(constants[3], constants[4], constants[0]));
               "".length();
               return constants[1] != 0;
            }

            // drop an empty waterskin when there is nowhere to walk
            Item emptyWaterskin = Inventory.getFirst(constants[5]);
            if(isNotNull(emptyWaterskin)) {
               // Only one matching item is dropped per call, so several held copies take several
               // calls.
               emptyWaterskin.drop();
               return constants[1] != 0;
            }

            return constants[0] != 0;
         }

         nearest.interact(strings[constants[0]]);
         return constants[1] != 0;
      }

      return constants[0] != 0;
   }

   @Inject
   protected MoveTowardsShantayTask(SquireMinerConfig config) {
      super(config);
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static void initStrings() {
      // constants[1] (value 1) gives a single slot, holding the action used on object 41326.
      strings = new String[constants[1]];
      strings[constants[0]] = decryptDES("dif8pl1rIps87vH00ho16g==", "FKgIS");
   }

   // pass object id, walk target, item id, DES key length and cipher mode
   private static void initIntConstants() {
      constants = new int[8];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 41326;
      constants[3] = 3198;
      constants[4] = 2843;
      constants[5] = 1831;
      constants[6] = 8;
      constants[7] = 2;
   }
}
