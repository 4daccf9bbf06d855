package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 6 + 8 - 7 + 1, name = "Depositing in hopper")
public class DepositHopper extends MiningTaskBase {
   private static String[] actions;

   static {
      actions = new String[2];
      actions[0] = decryptCipher("", "");
      actions[1] = decryptXor("", "");
   }

   @Inject
   public DepositHopper(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningTracker miningTracker) {
      super(squireMinerConfig, squireMiner, miningTracker);
   }

   private static boolean lessThan(final int n, final int n2) {
      return n < n2;
   }

   @Override
   public boolean mine() {
      if (isTrue(this.context.shouldWithdraw() ? 1 : 0) && !isZero(this.context.isInMine() ? 1 : 0)) {
         if (isZero(this.context.isEmpty() ? 1 : 0)) {
            return false;
         }
         if (isTrue(this.context.isOverCapacity() ? 1 : 0)) {
            if (isTrue(Inventory.contains(11995) ? 1 : 0)) {
               Inventory.getFirst(11995).interact(actions[0]);
               return true;
            }
         }
         final TileObject depositTarget = this.findDepositTarget();
         if (isNull(depositTarget)) {
            return false;
         }
         depositTarget.interact(actions[1]);
         sleep(4);
         return true;
      }
      return false;
   }

   private static String decryptCipher(final String data, final String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
                 .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String data, final String key) {
      data = new String(Base64.getDecoder()
              .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;
      int i = 0;
      while (lessThan(i, length)) {
         char c = dataChars[i];
         result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if ("   ".length() != "   ".length()) {
            return null;
         }
      }
      return String.valueOf(result);
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   private static boolean isTrue(final int n) {
      return n != 0;
   }

   private static boolean isNull(final Object o) {
      return o == null;
   }
}
