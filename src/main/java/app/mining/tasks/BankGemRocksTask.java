/*
 * Deposits uncut gems while gem-rock mining is the configured activity and the inventory is full.
 * run returns false when the activity differs, the inventory has room or nothing can be clicked,
 * and true after it issues an interaction. With a deposit box open it sets the quantity to all and
 * clicks each gem type once. Otherwise it interacts with the nearest object found by name so that
 * a later run finds the box open. The static block must fill the int table before the string
 * table, because string setup reads sizes, modes and indexes from it.
 */
package app.mining.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
		name = "Banking gem rocks",
		priority = 100,
		blocking = true
)
public class BankGemRocksTask extends Task
{
	/**
	 * Only slots holding one of these ids are clicked; every other item stays in the inventory.
	 */
	private static final Set<Integer> gemItemIds = ImmutableSet.of(
			ItemID.UNCUT_DIAMOND,
			ItemID.UNCUT_RUBY,
			ItemID.UNCUT_EMERALD,
			ItemID.UNCUT_SAPPHIRE,
			ItemID.UNCUT_OPAL,
			ItemID.UNCUT_JADE,
			ItemID.UNCUT_RED_TOPAZ,
			ItemID.UNCUT_DRAGONSTONE
	);

	/**
	 * Index 0 holds 0 and index 1 holds 1, which isNonZero turns into false and true. Index 2 is
	 * the cipher mode, 11 sizes the string table and 12 is the DES key length.
	 */
	private static int[] constants;

	@Inject
	private SquireMinerConfig config;

	/**
	 * Entry 0 is the deposit-slot action, 1 the object name searched for, and 2 the action used on
	 * that object.
	 */
	private static String[] strings;

    static 
    {
        BankGemRocksTask.initConstants();
        BankGemRocksTask.initStrings();
    }

    /**
     * Hashes the key, keeps the digest's leading bytes as a DES key and decrypts the Base64 text.
     * Any exception is printed and yields null, which then becomes the stored table entry.
     */
    private static String decryptDes(final String encrypted, final String key)
    {
        try
        {
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] hashedKey = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 8 bytes of the digest, the length a DES key takes.
            final byte[] desKey = Arrays.copyOf(hashedKey, BankGemRocksTask.constants[12]);
            final SecretKeySpec secretKey = new SecretKeySpec(desKey, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 equals Cipher.DECRYPT_MODE.
            cipher.init(BankGemRocksTask.constants[2], secretKey);
            final byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key)
    {
        // After Base64 decoding, each char is XORed with the key char at index modulo key length;
        // with a 3-char key, the fifth char uses key char 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keys = key.toCharArray();
        int keyIndex = BankGemRocksTask.constants[0];
        for (final char c : encoded.toCharArray())
        {
            decoded.append((char)(c ^ keys[keyIndex % keys.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @Override
	public boolean run()
	{
		// check activity
		if (BankGemRocksTask.isNotSame(this.config.activity(), MiningActivity.GEM_ROCKS))
		{
			// constants[0] is 0, so this returns false.
			return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[0]);
		}

		if (!Inventory.isFull())
		{
			return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[0]);
		}

		if (DepositBox.isOpen())
		{
			final Widget inventoryWidget = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
			// While the inventory panel is hidden there is nothing to click, so the run returns
			// false.
			if (!Widgets.isVisible(inventoryWidget))
			{
				return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[0]);
			}
			// Setting the quantity to all first means one click empties every stack of that id.
			DepositBox.selectQuantityAll();
			final Widget[] items = inventoryWidget.getChildren();
			if (BankGemRocksTask.isNull(items))
			{
				return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[0]);
			}
			// Interact once per gem type; the deposit quantity is set to all.
			final Set<Integer> itemIdsAdded = new HashSet<>();

            for (final Widget item : items)
			{
				final int itemId = item.getItemId();
				if (BankGemRocksTask.isNonZero(gemItemIds.contains(itemId) ? 1 : 0))
				{
					// A repeated id is skipped because its first click already deposited all of
					// it.
					if (BankGemRocksTask.isNonZero(itemIdsAdded.contains(itemId) ? 1 : 0))
					{
						continue;
					}
                    item.interact(BankGemRocksTask.strings[0]);
					itemIdsAdded.add(itemId);
				}
			}
            return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[1]);
		}
        final TileObject deposit = TileObjects.getNearest(BankGemRocksTask.strings[1]);

		if (BankGemRocksTask.isNull(deposit))
		{
			return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[0]);
		}
        // Opening the box here lets the next run take the deposit branch above.
        deposit.interact(BankGemRocksTask.strings[2]);
		return BankGemRocksTask.isNonZero(BankGemRocksTask.constants[1]);
	}

    private static void initConstants()
    {
        (BankGemRocksTask.constants = new int[13])[0] = 0;
        BankGemRocksTask.constants[1] = 1;
        BankGemRocksTask.constants[2] = 2;
        BankGemRocksTask.constants[3] = 1617;
        BankGemRocksTask.constants[4] = 1619;
        BankGemRocksTask.constants[5] = 1621;
        BankGemRocksTask.constants[6] = 1623;
        BankGemRocksTask.constants[7] = 1625;
        BankGemRocksTask.constants[8] = 1627;
        BankGemRocksTask.constants[9] = 1629;
        BankGemRocksTask.constants[10] = 1631;
        BankGemRocksTask.constants[11] = 3;
        BankGemRocksTask.constants[12] = 8;
    }

    private static void initStrings()
    {
        (BankGemRocksTask.strings = new String[BankGemRocksTask.constants[11]])[0] = decryptDes("", "");
        BankGemRocksTask.strings[1] = decodeXor("", "");
        BankGemRocksTask.strings[2] = decryptDes("", "");
    }

    private static boolean isNull(final Object object)
    {
        return object == null;
    }

    private static boolean isNonZero(final int i)
    {
        return i != 0;
    }

    /**
     * Compares references, which suffices for the enum constant passed in run.
     */
    private static boolean isNotSame(final Object first, final Object second)
    {
        return first != second;
    }
}
