package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethyst extends Task
{
    private boolean awaitingRefill = false;
    private final SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.AMETHYST)) return "   ".length() > (0x40 ^ 0xc ^ ((0x31 ^ 0x2D) & ~(2 ^ 0x3 ^ (0x93 ^ 0x91))));
        if (isSame(this.config.craft(), Craft.DISABLE)) return "   ".length() > (0x1C ^ 0x16 ^ (0xA8 ^ 0x9C ^ (0x19 ^ 0x3D)));
        if (ChiselAmethyst.isTrue(Inventory.isFull() ? 1 : 0) && Inventory.contains(21347)) {
            this.awaitingRefill = " ".length() <= (0xA5 ^ 0xA1);
            "".length();
            if (-" ".length() >= " ".length()) return ((0x1C ^ 0x18) & ~(0x3B ^ 0x3F)) != 0;
        }
        else if (ChiselAmethyst.isZero(Inventory.contains(21347) ? 1 : 0)) {
            this.awaitingRefill = ((0x64 ^ 0x6B) & ~(0x9C ^ 0x93)) != 0;
        }
        if (ChiselAmethyst.isZero(this.awaitingRefill ? 1 : 0)) return "   ".length() < (0xBB ^ 0xB7 ^ (0xB6 ^ 0xA5 ^ (0xE ^ 0x13)));
        final Item item = Inventory.getFirst(1755);
        if (ChiselAmethyst.isNull(item)) return "   ".length() > ((0xA8 ^ 0xA0 ^ (0x20 ^ 0x2D)) & (0x61 ^ 0x74 ^ (0xE ^ 0x38) ^ -" ".length()));
        if (ChiselAmethyst.isTrue(Players.getLocal().isAnimating() ? 1 : 0)) {
            Task.sleep(Rand.nextInt(5, 8));
            return " ".length() <= (0xCC ^ 0x9B ^ (0xA0 ^ 0x8E));
        }
        if (ChiselAmethyst.isTrue(Production.isOpen() ? 1 : 0)) {
            Production.chooseOption(this.config.craft().ordinal() + " ".length());
            Task.sleep("  ".length());
            return " ".length() <= (0xEA ^ 0xAA ^ (0xED ^ 0xB3));
        }
        item.useOn(Inventory.getFirst(21347));
        return " ".length() <= (0xA9 ^ 0xA6 ^ (0xC9 ^ 0xA7));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    @Inject
    public ChiselAmethyst(final SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }
}
