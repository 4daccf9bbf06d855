package app.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MiningTaskBase
{
	// Object names and actions, decrypted once at class load
	private static final String[] STRINGS = new String[5];

	static
	{
		STRINGS[0] = decryptWithDigestKey("", "");
		STRINGS[1] = decryptWithDigestKey("", "");
		STRINGS[2] = decryptWithDigestKey("", "");
		STRINGS[3] = decryptDes("", "");
		STRINGS[4] = decryptDes("", "");
	}

	private final WorldPoint hammerLocation = new WorldPoint(3752, 5673, 0);
	private final WorldPoint fallbackLocation = new WorldPoint(3741, 5667, 0);

	@Inject
	public RepairStrutsTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker)
	{
		super(config, miner, tracker);
	}

	@Override
	public boolean mine()
	{
		if (isZero(context.getMinedCount()))
		{
			return false;
		}
		if (isZero(context.shouldDeposit() ? 1 : 0))
		{
			return false;
		}

		if (isLess(TileObjects.getAll(STRINGS[0]).size(), 2))
		{
			return false;
		}
		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return false;
		}
		var player = Players.getLocal();

		if (isZero(Inventory.contains(2347) ? 1 : 0))
		{
			if (isNonZero(Inventory.isFull() ? 1 : 0))
			{
				if (isNonZero(Inventory.contains(12011) ? 1 : 0))
				{
					Inventory.getFirst(12011).drop();
					return true;
				}
			}
			var hammerSource = TileObjects.getNearest(hammerLocation, STRINGS[1]);
			if (isNull(hammerSource))
			{
				return false;
			}
			if (isGreater(hammerSource.distanceTo(player), 2))
			{
				Movement.walkTo(hammerLocation);
				return true;
			}
			hammerSource.interact(STRINGS[2]);
			return true;
		}
		var brokenStrut = TileObjects.getNearest(STRINGS[3]);
		if (isNull(brokenStrut))
		{
			return false;
		}
		if (isGreater(brokenStrut.distanceTo(player), 8))
		{
			Movement.walkTo(fallbackLocation);
			return true;
		}
		brokenStrut.interact(STRINGS[4]);
		return true;
	}

	private static String decryptWithDigestKey(String input, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String input, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isGreater(int first, int second)
	{
		return first > second;
	}

	private static boolean isLess(int first, int second)
	{
		return first < second;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}
}
