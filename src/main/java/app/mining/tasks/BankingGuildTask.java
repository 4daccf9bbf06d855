/*
 * Deposits the inventory at a bank when the activity is amethyst or guild iron and the inventory
 * is full, opening the bank first if it is closed. run returns false when it takes no step and
 * true after opening the bank or depositing. Amethyst trips skip banking while crafting is set to
 * anything but DISABLE. The constants block runs before the strings block, because the strings
 * block indexes with constants[0].
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Banking at guild"
)
public class BankingGuildTask extends Task {
    private final SquireMinerConfig config;

    private static final String[] strings;
    private static final int[] constants;

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isSame(Object left, Object right) {
        return left == right;
    }

    @Inject
    public BankingGuildTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        // Both checks must fail for the task to continue; any other activity returns false, as
        // constants[0] is 0.
        if (notSame(config.activity(), MiningActivity.AMETHYST) && notSame(config.activity(), MiningActivity.GUILD_IRON))
            return constants[0] != 0;

        // no banking for amethyst while crafting is enabled
        if (notSame(config.craft(), Craft.DISABLE) && isSame(config.activity(), MiningActivity.AMETHYST))
            return constants[0] != 0;

        if (isZero(Inventory.isFull() ? 1 : 0)) return constants[0] != 0;

        // Opening the bank uses up this call, and the deposit loop runs on a later call once
        // Bank.isOpen is true.
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            Bank.open();
            return constants[1] != 0;
        }

        // The set holds items already deposited in this pass so none is deposited twice; items
        // whose name contains strings[0] stay in the inventory.
        Set<Item> set = new HashSet<>();
        for (Item inventoryItem : Inventory.getAll()) {
            if (isNonZero(set.contains(inventoryItem) ? 1 : 0))
                continue;

            if (isNonZero(inventoryItem.getName().contains(strings[constants[0]]) ? 1 : 0))
                continue;

            set.add(inventoryItem);
            // depositAll takes an ID array, so a one-element array (constants[1] is 1) carries the
            // current item's ID at index 0.
            int[] id = new int[constants[1]];
            id[constants[0]] = inventoryItem.getId();
            Bank.depositAll(id);
            "".length();
            if (!" ".equals(" ")) return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    static {
        constants = new int[2];
        // Both masked halves work out to 0x11 and its bitwise complement, so the AND gives 0.
        constants[0] = (0x72 ^ 0x25 ^ (0x7d ^ 0x3b)) & (0x79 ^ 0x66 ^ (0x2d ^ 0x23) ^ -" ".length());
        constants[1] = " ".length();
    }

    static {
        strings = new String[constants[1]];
        strings[constants[0]] = decodeXor("", "");
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String c, String s) {
        c = new String(Base64.getDecoder().decode(c.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder d = new StringBuilder();
        char[] s0 = s.toCharArray();
        // Key position starts at 0 and wraps by the key length; for example, with a 3-char key the
        // fifth decoded char uses key char 4 % 3 = 1.
        int n = constants[0];
        for (char chr : c.toCharArray()) {
            d.append((char) (chr ^ s0[n % s0.length]));
            "".length();
            n++;
            "".length();
            if (" ".equals("  ")) return null;
        }
        return String.valueOf(d);
    }
}
