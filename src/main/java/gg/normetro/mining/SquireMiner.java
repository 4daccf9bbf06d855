package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import app.mining.tasks.WorldHopTask;
import app.mining.tasks.OreVeinTask;
import app.mining.tasks.MiningTask;
import app.mining.tasks.RepairStrutsTask;
import app.mining.tasks.WalkToHopperTask;
import app.mining.tasks.WalkToVeinsTask;
import app.mining.tasks.DepositOresTask;
import app.mining.tasks.WithdrawOresTask;
import app.mining.tasks.GrinderDepositTask;
import app.mining.tasks.SandstoneMiningTask;
import app.mining.tasks.SuperheatBankingTask;
import app.mining.tasks.WalkToRocksTask;
import app.mining.tasks.AvoidPlayerHopTask;
import app.mining.tasks.MineVolcanicAshTask;
import app.mining.tasks.BuyWaterskinsTask;
import app.mining.tasks.ReturnThroughPassTask;
import app.mining.tasks.CastHumidifyTask;
import app.mining.tasks.WalkToBankTask;
import app.mining.tasks.MiningTracker;
import app.mining.tasks.MiningObjectTracker;
import app.mining.tasks.SmeltOreTask;
import app.mining.tasks.BoneShardMiningTask;
import app.mining.tasks.DaeyaltEssenceMiningTask;
import app.mining.tasks.BankEssence;
import app.mining.tasks.LeaveEssenceMine;
import app.mining.tasks.MineEssence;
import app.mining.tasks.BankGemRocksTask;
import app.mining.tasks.SandstoneBankTask;
import app.mining.tasks.BankingGuildTask;
import app.mining.tasks.MiningGuildIronTask;
import app.mining.tasks.ChiselAmethyst;
import app.mining.tasks.MineAmethyst;
import app.mining.tasks.MoveTowardsShantayTask;
import app.mining.tasks.DepositHopper;
import app.mining.tasks.RestockTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)
public class SquireMiner extends SquirePlugin {

    // Decoded text, filled once when the class loads
    private static final String[] TEXT = {
            decodeDes("", ""),
            decodeXor("", ""),
            decodeXor("", ""),
            decodeCipher("", ""),
            decodeDes("", ""),
            decodeDes("", ""),
            decodeCipher("", ""),
            decodeCipher("", ""),
            decodeCipher("", ""),
            decodeCipher("", ""),
            decodeCipher("", ""),
            decodeCipher("", "")
    };

    private int oreCount;
    private final int[] cleanHerbIds = new int[]{249, 251, 253, 255};
    private final int[] grimyHerbIds = new int[]{199, 201, 203, 205};
    private Instant startedAt;

    @Inject
    private SquireMinerConfig config;
    @Inject
    private MiningInfoBox infoBox;
    @Inject
    private MiningTracker miningTracker;
    @Inject
    private EventBus eventBus;
    @Inject
    private MiningObjectTracker objectTracker;
    @Inject
    private OverlayManager overlayManager;

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    public void useInventoryItems() {
        if (Inventory.contains(x -> x.getName().contains(TEXT[11]))) {
            Inventory.getFirst(x -> x.getName().contains(TEXT[10]))
                    .interact(TEXT[0]);
        }

        if (!Inventory.contains(cleanHerbIds) && Inventory.contains(grimyHerbIds)) {
            Inventory.getFirst(grimyHerbIds)
                    .interact(TEXT[1]);
        }

        if (Inventory.contains(x -> x.getName().contains(TEXT[9]))) {
            Inventory.getFirst(x -> x.getName().contains(TEXT[8]))
                    .interact(TEXT[2]);
        }

        if (!config.deposit() && Inventory.contains(x -> x.getName().contains(TEXT[7]))) {
            Inventory.getFirst(x -> x.getName().contains(TEXT[6]))
                    .interact(TEXT[3]);
        }

        if (Inventory.contains(cleanHerbIds) && Inventory.contains(1939)) {
            Inventory.getFirst(cleanHerbIds)
                    .useOn(Inventory.getFirst(1939));
        }

        if (Inventory.contains(946)) {
            if (Inventory.contains(6333)) {
                Inventory.getFirst(946)
                        .useOn(Inventory.getFirst(6333));
            } else if (Inventory.contains(6332)) {
                Inventory.getFirst(946)
                        .useOn(Inventory.getFirst(6332));
            }
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        if (message.contains(TEXT[4])) {
            oreCount += 1;
        }
        if (message.contains(TEXT[5])) {
            oreCount += 2;
        }
    }

    protected void onStart() {
        startedAt = Instant.now();
        overlayManager.add(infoBox);
        miningTracker.reset();
        eventBus.register(miningTracker);
        eventBus.register(objectTracker);
        oreCount = 0;
    }

    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(miningTracker);
        eventBus.unregister(objectTracker);
    }

    public Instant getStarted() {
        return startedAt;
    }

    protected Class<?>[] tasks() {
        return new Class[]{
                RestockTask.class,
                SandstoneMiningTask.class,
                WalkToRocksTask.class,
                WalkToVeinsTask.class,
                OreVeinTask.class,
                WalkToHopperTask.class,
                DepositHopper.class,
                WithdrawOresTask.class,
                DepositOresTask.class,
                RepairStrutsTask.class,
                WorldHopTask.class,
                MiningTask.class,
                SmeltOreTask.class,
                MineAmethyst.class,
                BankingGuildTask.class,
                SandstoneBankTask.class,
                MineEssence.class,
                LeaveEssenceMine.class,
                BankEssence.class,
                ReturnThroughPassTask.class,
                MoveTowardsShantayTask.class,
                WalkToBankTask.class,
                CastHumidifyTask.class,
                MiningGuildIronTask.class,
                BuyWaterskinsTask.class,
                SuperheatBankingTask.class,
                MineVolcanicAshTask.class,
                AvoidPlayerHopTask.class,
                ChiselAmethyst.class,
                GrinderDepositTask.class,
                BankGemRocksTask.class,
                BoneShardMiningTask.class,
                DaeyaltEssenceMiningTask.class
        };
    }

    public int getOreCount() {
        return oreCount;
    }

    // Base64 text XORed with the repeated key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Base64 text decrypted with a key made from the digest of the given key
    private static String decodeCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 text decrypted with DES, keyed by the first 8 digest bytes of the given key
    private static String decodeDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
