package app.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinsTask extends MiningTaskBase {
    private static final RectangularArea veinArea = new RectangularArea(3740, 5672, 3759, 5660);
    // Interaction action, decrypted once at class load
    private static final String[] STRINGS = { decodeXor("", "") };

    @Inject
    public WalkToVeinsTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    @Override
    public boolean mine() {
        var player = Players.getLocal();
        if (!isNotNull(player)) {
            return false;
        }
        if (isNonZero(player.isAnimating() ? 1 : 0)) {
            return false;
        }
        if (isNonZero(context.shouldWithdraw() ? 1 : 0)) {
            return false;
        }
        if (isNonZero(context.isSackFull() ? 1 : 0)) {
            return false;
        }
        if (isNonZero(context.isOverCapacity() ? 1 : 0)) {
            return false;
        }

        var vein = findVein();
        if (isNotNull(vein) && isAtMost(vein.getWorldLocation().distanceTo(player), 15) && isNonZero(Reachable.isInteractable(vein) ? 1 : 0)) {
            return false;
        }
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return false;
        }
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreater(Movement.getRunEnergy(), 30)) {
            Movement.toggleRun();
        }

        if (isSame(config.mlmArea(), MiningArea.UPPER_FLOOR) && (isNonZero(veinArea.contains(player) ? 1 : 0) || isZero(Vars.getBit(2086)))) {
            TileObjects.getNearest(19044).interact(STRINGS[0]);
            sleep(4);
            return true;
        }

        Movement.walkTo(config.mlmArea().getPoints()[0]);
        sleep(2);
        return true;
    }

    /**
     * Decrypts an xor encrypted string
     */
    private static String decodeXor(String input, String key) {
        // Decode base64
        String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        var data = new StringBuilder();
        var chars = key.toCharArray();
        var i = 0;
        for (var c : decoded.toCharArray()) {
            data.append((char) (c ^ chars[i % chars.length]));
            i++;
        }

        return String.valueOf(data);
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isAtMost(int first, int second) {
        return first <= second;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
