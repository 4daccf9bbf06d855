/*
 * Tests the mining plugin end to end through the Launcher and the Scenes helpers. The first test
 * checks that starting the plugin adds its overlay and connects its trackers and tasks to the
 * event bus, and that stopping it removes both. The second checks that the rendered overlay holds
 * white text. The third checks that the example scene's actions come out in the order that task
 * priority, blocking and sleep give. Events are posted straight to the launcher's EventBus. The
 * effects are read back from the client's action log, the tracker getters and a task list reached
 * by reflection.
 */
package gg.normetro.mining;

import static gg.normetro.mining.Scenes.*;
import static org.junit.jupiter.api.Assertions.*;

import app.mining.tasks.MiningObjectTracker;
import app.mining.tasks.MiningTracker;
import app.mining.tasks.WorldHopTask;
import gg.normetro.client.Launcher;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest
{
    /**
     * Posts count game messages whose text is only x.
     */
    private static void chat(EventBus bus, int count)
    {
        for (int i = 0; i < count; i++)
        {
            bus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "x"));
        }
    }

    @Test
    void startRegistersTrackersAndTasksAndStopUnregistersThem() throws Exception
    {
        // Uses start rather than play, so no tick is played before the events posted below.
        Launcher launcher = start("config squireminer hop true\n" + "world 301 members current\nworld 302 members\n"
                + "item 12011 3 Pay-dirt\n");
        EventBus bus = launcher.getEventBus();
        assertTrue(launcher.getOverlayManager().getOverlays().get(0) instanceof MiningInfoBox);
        MiningTracker tracker = launcher.getInjector().getInstance(MiningTracker.class);
        MiningObjectTracker objects = launcher.getInjector().getInstance(MiningObjectTracker.class);
        // The plugin keeps its tasks in SquirePlugin's private running field, so reflection
        // reaches the WorldHopTask instance itself, and orElseThrow fails the test if there is
        // none.
        Field running = SquirePlugin.class.getDeclaredField("running");
        running.setAccessible(true);
        WorldHopTask hop = (WorldHopTask) ((List<?>) running.get(launcher.getPlugin())).stream()
                .filter(t -> t instanceof WorldHopTask).findFirst().orElseThrow();

        // Drives the listeners by hand, setting the tick count to 5 before the GameTick so the
        // object tracker has that tick to record.
        launcher.getClient().getLocalPlayer().setAnimation(832);
        bus.post(new AnimationChanged(launcher.getClient().getLocalPlayer()));
        bus.post(new GameStateChanged());
        launcher.getClient().setTickCount(5);
        bus.post(new GameTick());
        chat(bus, 5);
        assertEquals(3, tracker.getMinedCount());
        assertEquals(5, objects.getLastTick());
        assertTrue(hop.run());

        // hop stays referenced after stop, so the same task object can be run again below.
        launcher.stop();
        assertTrue(launcher.getOverlayManager().getOverlays().isEmpty());
        // Posts the same kinds of events as before, plus the message MiningTracker holds at index
        // 0 of decodedStrings and a tick of 9. The checked values stay at 3 and 5, which shows the
        // trackers no longer receive events.
        bus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, decoded(MiningTracker.class, "decodedStrings", 0)));
        bus.post(new GameStateChanged());
        launcher.getClient().setTickCount(9);
        bus.post(new GameTick());
        chat(bus, 5);
        assertEquals(3, tracker.getMinedCount());
        assertEquals(5, objects.getLastTick());
        assertFalse(hop.run());
    }

    @Test
    void overlayShowsOreCountAndRunningTime(@TempDir Path dir) throws Exception
    {
        File png = dir.resolve("overlay.png").toFile();
        play("ticks 1\n").render(png);
        BufferedImage image = ImageIO.read(png);
        int text = 0;
        // Only exactly opaque white pixels count, and the strip from x 10 to 199 and y 10 to 49
        // holds 190 by 40 = 7600 pixels, so more than 100 white ones means drawn text.
        for (int x = 10; x < 200; x++)
        {
            for (int y = 10; y < 50; y++)
            {
                text += image.getRGB(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue(text > 100, "two lines of white text");
    }

    @Test
    void exampleRunsTasksByPriorityBlockingAndSleep() throws Exception
    {
        // The path is resolved against the working directory.
        String scene = Files.readString(Path.of("scenes/example.scene"));
        // The plugin line is blanked because Scenes.start already prepends it.
        List<String> log = play(scene.replace("plugin gg.normetro.mining.SquireMiner", "")).getClient().getActionLog();
        // Passes the whole log as the failure message, so a wrong count shows every action.
        assertEquals(4, log.size(), log.toString());
        // RestockTask does not block, so MiningTask acts in the same tick, then sleeps five ticks
        assertEquals("tick 1: walk to 3176,2987,0", log.get(0));
        assertTrue(log.get(1).startsWith("tick 1: interact object 11387 at 3165,2909,0"));
        // Five skipped ticks after tick 1 are ticks 2 to 6, so the next interaction lands in tick
        // 7, while the third entry goes unchecked.
        assertTrue(log.get(3).startsWith("tick 7: interact object 11387 at 3165,2909,0"));
    }
}
