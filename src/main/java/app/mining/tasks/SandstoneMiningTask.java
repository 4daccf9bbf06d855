package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task
{
	private final SquireMiner miner;
	private final SquireMinerConfig config;

	public static final int ROCK_ID;

	private static String[] strings;
	private static int[] constants;

	private static boolean isLessOrEqual(int n, int n2) {
		return n <= n2;
	}

	private static void initStringTable() {
		SandstoneMiningTask.strings = new String[SandstoneMiningTask.constants[8]];
		SandstoneMiningTask.strings[SandstoneMiningTask.constants[0]] = decryptString("", "");
		SandstoneMiningTask.strings[SandstoneMiningTask.constants[1]] = decryptString("", "");
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isGreater(int n, int n2) {
		return n > n2;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static void initIntTable() {
		SandstoneMiningTask.constants = new int[9];
		SandstoneMiningTask.constants[0] = (0x44 ^ 0x1) & ~(0x58 ^ 0x1D);
		SandstoneMiningTask.constants[1] = " ".length();
		SandstoneMiningTask.constants[2] = -(~0x27BA & 0x6FFB) & (~0x3000 & 0x7F5F);
		SandstoneMiningTask.constants[3] = 0xB6 ^ 0xAF;
		SandstoneMiningTask.constants[4] = -(~0x3841 & 0x3BCB) & (~0x1010 & 0x1FF9);
		SandstoneMiningTask.constants[5] = -(0x6A ^ 0x4A) & (~0x3400 & 0x3F7F);
		SandstoneMiningTask.constants[6] = 0x70 ^ 0x74;
		SandstoneMiningTask.constants[7] = -(~0x130 & 0x13B5) & (~0x4001 & 0x7EFF);
		SandstoneMiningTask.constants[8] = "  ".length();
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNotSame(Object o, Object o2) {
		return o != o2;
	}

	private static boolean isEqual(int n, int n2) {
		return n == n2;
	}

	private static boolean isGreaterOrEqual(int n, int n2) {
		return n >= n2;
	}

	static {
		initIntTable();
		initStringTable();
		ROCK_ID = SandstoneMiningTask.constants[7];
	}

	@Inject
	public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (isNotSame(this.config.activity(), MiningActivity.SANDSTONE)) {
			return SandstoneMiningTask.constants[0] != 0;
		}
		if (isGreater(Inventory.getCount(SandstoneMiningTask.constants[2]), this.config.waterskins())) {
			Inventory.getFirst(SandstoneMiningTask.constants[2]).interact(SandstoneMiningTask.strings[SandstoneMiningTask.constants[0]]);
		}
		final Player local = Players.getLocal();
		if (isZero(Inventory.isFull() ? 1 : 0) && isNotNull(local) && isZero(local.isAnimating() ? 1 : 0) && !isNonZero(local.isMoving() ? 1 : 0)) {
			if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterOrEqual(Movement.getRunEnergy(), SandstoneMiningTask.constants[3])) {
				Movement.toggleRun();
			}
			final TileObject nearest = TileObjects.getNearest(tileObject -> {
				final boolean b = isEqual(tileObject.getId(), SandstoneMiningTask.ROCK_ID) && isNonZero(this.config.area().contains(tileObject.getWorldLocation()) ? 1 : 0);
				final int n = SandstoneMiningTask.constants[1];
				"".length();
				if (3 == 1) {
					throw null;
				}
				int n2;
				if (b) {
					n2 = n;
				}
				else {
					n2 = SandstoneMiningTask.constants[0];
				}
				return (n2 & 0x1) != 0x0;
			});
			if (isNull(nearest)) {
				Movement.walkTo(new WorldPoint(SandstoneMiningTask.constants[4], SandstoneMiningTask.constants[5], SandstoneMiningTask.constants[0]), SandstoneMiningTask.constants[0] != 0);
				return SandstoneMiningTask.constants[1] != 0;
			}
			if (isNonZero(Movement.isRunEnabled() ? 1 : 0) && isLessOrEqual(Players.getLocal().distanceTo(nearest), SandstoneMiningTask.constants[6])) {
				this.miner.useInventoryItems();
			}
			nearest.interact(SandstoneMiningTask.strings[SandstoneMiningTask.constants[1]]);
			return SandstoneMiningTask.constants[1] != 0;
		}
		else {
			return SandstoneMiningTask.constants[0] != 0;
		}
	}

	// Decrypts a Base64 string constant with a key derived from the digest of the second argument.
	private static String decryptString(String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(SandstoneMiningTask.constants[8], key);
			s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			s = null;
		}
		return s;
	}
}
