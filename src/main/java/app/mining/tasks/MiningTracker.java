package app.mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

/**
 * Singleton so the event handlers and the tasks read and write one shared set of counts.
 */
@Singleton
public class MiningTracker
{
    private final Client client;
    private static final int fullCount;
    private static String[] decodedStrings;
    private static final int depositAnimation;
    private static final int upgradedFullCount;
    public static final Set<Integer> miningItemIds;

    private static final Set<Integer> mineRegions;

    private int minedCount;
    public int getMaxCount() {
        // Capacity switches on varbit 5556 being exactly 1: 189 when upgraded, otherwise 108.
        return isSackUpgraded() ? upgradedFullCount : fullCount;
    }

    public boolean isOverCapacity()
    {
        // Negative once varbit, pending and mined together pass capacity, e.g. 100 + 10 + 5
        // against 108 gives -7.
        return getRemaining() < 0;
    }

    @Inject
    public MiningTracker(Client client)
    {
        this.client = client;
    }

    public boolean isSackFull() {
        return getTotalCount() >= getMaxCount();
    }

    // item 12011 is pay-dirt
    public boolean shouldDeposit()
    {
        // With nothing mined this never asks to deposit, even on a full inventory.
        if (getMinedCount() == 0)
        {
            return false;
        }
        if (Inventory.isFull() && Inventory.contains(12011)) {
            return true;
        }
        return getMinedCount() > 1 && Inventory.isFull();
    }

    public boolean shouldWithdraw() {
        if (!Inventory.contains(12011)) {
            return false;
        }
        if ((Inventory.contains(12011) && Inventory.isFull()) || getTotalCount() >= getMaxCount()) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged changed)
    {
        if (changed.getContainerId() != InventoryID.INVENTORY.getId()) {
            return;
        }
        // Overwritten with the current pay-dirt count on each inventory change, not accumulated.
        pendingCount = Inventory.getCount(12011);
    }

    private int pendingCount;

    public boolean isSackUpgraded() {
        return Vars.getBit(5556) == 1;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    private boolean shouldStop;

    public int getMinedCount() {
        return minedCount;
    }

    public int getTotalCount() {
        // Three separate sources summed; e.g. varbit 80, pending 20, mined 8 gives 108, which
        // fills the unupgraded sack.
        return getOreVarbit() + getPendingCount() + getMinedCount();
    }

    public boolean isEmpty() {
        return getMinedCount() == 0;
    }

    public void reset()
    {
        minedCount = 0;
        pendingCount = Inventory.getCount(12011);
        // Stop flag is recomputed from the fresh counts rather than cleared.
        shouldStop = isSackFull();
    }

    public int getRemaining() {
        return getMaxCount() - getTotalCount();
    }

    public int getOreVarbit() {
        return Vars.getBit(5558);
    }

    public void setShouldStop(boolean shouldStop)
    {
        this.shouldStop = shouldStop;
    }

    public boolean getShouldStop()
    {
        return this.shouldStop;
    }

    @Subscribe
    public void onChatMessage(ChatMessage message)
    {
        if (message.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        if (!message.getMessage().contains(decodedStrings[0])) {
            return;
        }
        minedCount = 0;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged changed)
    {
        Actor actor = changed.getActor();
        // Anything that is not an NPC is treated as a player.
        if (actor instanceof NPC) {
            return;
        }
        Player player = (Player) actor;
        if (player != client.getLocalPlayer()) {
            return;
        }
        if (player.getAnimation() != depositAnimation)
        {
            return;
        }
        // Mined is replaced by pending, not added to it; pending must be read before it is zeroed,
        // and shouldStop then sees the moved total.
        minedCount = pendingCount;
        pendingCount = 0;
        shouldStop = isSackFull();
    }

    public boolean isInMine() {
        // Every loaded region must be in the set; one outside region gives false, and no regions
        // at all gives true.
        for (int region : client.getMapRegions()) {
            if (!mineRegions.contains(region)) {
                return false;
            }
        }
        return true;
    }

    public TileObject getNearestOre(MiningArea area) {
        return TileObjects.getNearest(o -> {
            // Area containment is tested before the name, so objects outside the area never reach
            // the string compare.
            if (area.getArea().contains(o.getWorldLocation())) {
                if (o.getName().equals(decodedStrings[1])) {
                    return true;
                }
            }
            return false;
        });
    }

    static {
        initStrings();
        depositAnimation = 832;
        fullCount = 108;
        upgradedFullCount = 189;
        miningItemIds = ImmutableSet.of(451, 449, 447, 444, 453, 12012, new Integer[0]);
        mineRegions = ImmutableSet.of(14679, 14680, 14681, 14935, 14936, 14937, new Integer[] { 15191, 15192, 15193 });
    }

    private static void initStrings() {
        MiningTracker.decodedStrings = new String[2];
        MiningTracker.decodedStrings[0] = decryptDes("br8/3O99Zd/81zmtt5Y9wrtnQBy0173S", "Ytygi");
        MiningTracker.decodedStrings[1] = decryptBlowfish("xiYGuzmVV0ZoNOuDu+S9CA==", "jBdXu");
    }

    /**
     * Key is the full 16-byte MD5 of the key string with the provider's default Blowfish mode; any
     * failure prints the trace and yields null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DES needs 8 key bytes, so only the first half of the MD5 digest is used; any failure prints
     * the trace and yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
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
