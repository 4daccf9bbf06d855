/*
 * Casts the Lunar Humidify spell when the config's humidify option is on and the spell can be
 * cast. While the local player is animating, it returns true without casting again, so an ongoing
 * cast keeps this blocking task active.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class CastHumidifyTask extends MinerTask {
   private static int[] constants;

   @Inject
   protected CastHumidifyTask(SquireMinerConfig config) {
      super(config);
   }

   /**
    * isZero and isNonZero take booleans converted with ?1:0, so isZero(x ? 1 : 0) is simply !x.
    */
   private static boolean isZero(int value) {
      return value == 0;
   }

   static {
      initIntConstants();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static void initIntConstants() {
      constants = new int[2];
      constants[0] = 0;
      constants[1] = 1;
   }

   @Override
   public boolean isReady() {
      // With the option off, this returns false before the spell is even checked.
      if(isZero(this.config.humidify() ? 1 : 0)) {
         return constants[0] != 0;
      } else {
         SpellBook.Lunar spell = SpellBook.Lunar.HUMIDIFY;
         if(isZero(spell.canCast() ? 1 : 0)) {
            return constants[0] != 0;
         } else {
            if(isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
               return constants[1] != 0;
            } else {
               Magic.cast(spell, 1, true);
               return constants[1] != 0;
            }
         }
      }
   }
}
