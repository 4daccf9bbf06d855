package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task
{
	@Inject
	private SquireMinerConfig config;

	private final int[] superheatItemIds;
	private final int[] bankItemIds;

	private static String[] strings;
	private static int[] constants;

	static {
		initIntTable();
		initStringTable();
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static void initStringTable() {
		SuperheatBankingTask.strings = new String[SuperheatBankingTask.constants[5]];
		SuperheatBankingTask.strings[SuperheatBankingTask.constants[1]] = decryptString("", "");
		SuperheatBankingTask.strings[SuperheatBankingTask.constants[3]] = decryptString("", "");
	}

	private static boolean isGreater(int n, int n2) {
		return n > n2;
	}

	private static boolean isNotSame(Object o, Object o2) {
		return o != o2;
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	public SuperheatBankingTask() {
		this.superheatItemIds = new int[] { SuperheatBankingTask.constants[2], SuperheatBankingTask.constants[4], SuperheatBankingTask.constants[6], SuperheatBankingTask.constants[8] };
		this.bankItemIds = new int[] { SuperheatBankingTask.constants[9], SuperheatBankingTask.constants[10] };
	}

	private static void initIntTable() {
		SuperheatBankingTask.constants = new int[13];
		SuperheatBankingTask.constants[0] = 0x6D ^ 0x69;
		SuperheatBankingTask.constants[1] = (0xDB ^ 0x8F) & ~(0x3C ^ 0x68);
		SuperheatBankingTask.constants[2] = 86 + 237 - 121 + 47;
		SuperheatBankingTask.constants[3] = " ".length();
		SuperheatBankingTask.constants[4] = (0xF4 ^ 0xB3) + (189 + 167 - 194 + 32) - (0x3E ^ 0x6D) + (0x24 ^ 0x61);
		SuperheatBankingTask.constants[5] = "  ".length();
		SuperheatBankingTask.constants[6] = 54 + 29 - -119 + 51;
		SuperheatBankingTask.constants[7] = "   ".length();
		SuperheatBankingTask.constants[8] = 200 + 30 - 209 + 234;
		SuperheatBankingTask.constants[9] = -(~0x921 & 0x6F63) & (~0x102 & 0x7FFF);
		SuperheatBankingTask.constants[10] = ~0x202 & 0x1ABF;
		SuperheatBankingTask.constants[11] = 0x2A ^ 0x2F;
		SuperheatBankingTask.constants[12] = 7 ^ 0xF;
	}

	// Decodes a Base64 string constant and XORs it with the repeating key.
	private static String decryptString(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = SuperheatBankingTask.constants[1];
		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		for (int n2 = SuperheatBankingTask.constants[1]; isLess(n2, length); n2++) {
			final char c = charArray2[n2];
			final char c2 = (char)(c ^ charArray[n % charArray.length]);
			"".length();
			++n;
			sb.append(c2);
			"".length();
		}
		return String.valueOf(sb);
	}

	@Override
	public boolean run()
	{
		if (isNotSame(this.config.activity(), MiningActivity.SUPERHEAT_MINE)) {
			return SuperheatBankingTask.constants[1] != 0;
		}
		if (isZero(Inventory.isFull() ? 1 : 0)) {
			return SuperheatBankingTask.constants[1] != 0;
		}
		final String selected = this.config.bankLoadout().getSelected();
		if (isNotNull(selected) && !isNonZero(selected.equals(SuperheatBankingTask.strings[SuperheatBankingTask.constants[1]]) ? 1 : 0)) {
			final BankLoadout bankLoadout = this.config.bankLoadout().selected(BankLoadout.class);
			if (isNonZero(Bank.isOpen() ? 1 : 0) && isZero(BankLoadouts.withdrawWithRetries(bankLoadout, SuperheatBankingTask.constants[11]) ? 1 : 0)) {
				Log.info(SuperheatBankingTask.strings[SuperheatBankingTask.constants[3]]);
				return SuperheatBankingTask.constants[3] != 0;
			}
			final Player local = Players.getLocal();
			final WorldPoint center = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();
			if (isGreater(local.distanceTo(center), SuperheatBankingTask.constants[12])) {
				Movement.walkTo(center, SuperheatBankingTask.constants[1] != 0);
				return SuperheatBankingTask.constants[3] != 0;
			}
			Bank.open();
			return SuperheatBankingTask.constants[3] != 0;
		}
		else {
			return SuperheatBankingTask.constants[1] != 0;
		}
	}
}
