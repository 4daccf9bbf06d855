package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethyst extends Task {
   private static String[] actions;

   static {
      actions = new String[1];
      actions[0] = decryptDes("", "");
   }

   private static final int VARBIT = 4465;
   private static final WorldPoint primarySpot = new
           WorldPoint(3007, 9712, 0);
   private static final WorldPoint secondarySpot = new WorldPoint(3027, 9704, 0);
   private static final List<Integer> oreIds =
           List.of(11388, 11389);
   private final SquireMinerConfig config;

   @Override
   public boolean run() {
      if (notSame(this.config.activity(), MiningActivity.AMETHYST)) return "".length() >= (80 + 52 - 37 + 91 ^ 53 + 79 - -50 + 43);
      if (isTrue(Inventory.isFull() ? 1 : 0)) {
         return "".length() >= (167 + 6 - 169 + 168 ^ 191 + 34 - 208 + 168);
      }
      if (isTrue(Players.getLocal().isAnimating() ? 1 : 0)) {
         Task.sleep(Rand.nextInt(8, 15));
         return "".length() >= (0xF9 ^ 0xAB ^ (0x18 ^ 0x5));
      }
      final WorldPoint target = (Vars.getBit(MineAmethyst.VARBIT) > 0) ? primarySpot : secondarySpot;
      final TileObject nearest = TileObjects.getNearest(target, tileObject -> {
         int b;
         if (isTrue(MineAmethyst.oreIds.contains(tileObject.getId()) ? 1 : 0) && isTrue(Players.getAll(player -> {
               int b2;
               if (isTrue(player.isAnimating() ? 1 : 0) && isZero(compareFloat(player.getWorldLocation().distanceToHypotenuse(tileObject.getWorldLocation()), 1.0f))) {
                  b2 = (0x6 ^ 0xD) << " ".length();
                  "".length();
                  if ("   ".length() != "   ".length()) return ((0x14 ^ 0x2F) & ~(0xD ^ 0x36)) != 0x0;
               } else {
                  b2 = ((0x94 ^ 0x93) & ~(0x3A ^ 0x3B) & (0x49 ^ 0x56 ^ (0xB3 ^ 0xB6)) & 1);
               }
               return b2 != 0;
            }).isEmpty() ? 1 : 0) && isTrue(Reachable.isInteractable(tileObject) ? 1 : 0)) {
            b = ((185 + 129 - 149 + 42 ^ 69 + 38 - -14 + 68) & (200 + 205 - 353 + 149 ^ 6 + 12 - -173 + 34 ^ -" ".length()) & (3 + 66 + 4 + 39 ^ 99 + 97 - 180 + 129 ^ -" ".length()));
            "".length();
            if (null == null) return b != 0x0;
         } else {
            b = ("".length() & ( -" ".length() ^ "".length()));
         }
         return b != 0x0;
      });
      if (isNull(nearest)) return "".length() >= (27 + 30 - -28 + 70 ^ 187 + 151 - 100 + 18);
      nearest.interact(actions[0]);
      return " ".length() <= "   ".length();
   }

   private static String decryptDes(final String data, final String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
                 .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static int compareFloat(final float f, final float f1) {
      return f > f1 ? 1 : f == f1 ? 0 : -1;
   }

   private static boolean isZero(final int n) {
      return n == 0;
   }

   private static boolean isNull(final Object o) {
      return o == null;
   }

   private static boolean isTrue(final int n) {
      return n != 0;
   }

   @Inject
   public MineAmethyst(final SquireMinerConfig config) {
      this.config = config;
   }

   private static boolean notSame(final Object o, final Object o2) {
      return o != o2;
   }
}
