package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.AnimationID;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class AvoidPlayerHopTask extends Task
{
	private final SquireMinerConfig config;

	private static String[] strings;
	private static int[] constants;

	private static boolean isNotEqual(int n, int n2) {
		return n != n2;
	}

	// Checks whether the animation id matches one of the AnimationID constants with the given name prefix.
	public boolean matchesAnimation(int animationId) {
		final Field[] declaredFields = AnimationID.class.getDeclaredFields();
		final int length = declaredFields.length;
		int i = AvoidPlayerHopTask.constants[0];
		while (isLess(i, length)) {
			final Field field = declaredFields[i];
			Label_0109: {
				if (isNonZero(field.getName().startsWith(AvoidPlayerHopTask.strings[AvoidPlayerHopTask.constants[0]]) ? 1 : 0)) {
					try {
						if (isEqual(field.getInt(null), animationId)) {
							return AvoidPlayerHopTask.constants[1] != 0;
						}
						break Label_0109;
					}
					catch (IllegalAccessException ex) {}
					"".length();
					if ("  ".length() == "  ".length()) {
						break Label_0109;
					}
					return ((0x87 ^ 0x88 ^ (0x2D ^ 0x32)) & (0x39 ^ 0x4E ^ (0x8C ^ 0x9D) ^ -" ".length()) & (0xEE ^ 0xBA ^ (0xBE ^ 0x90)) & (40 + 61 - 39 + 121 ^ 74 + 103 - 99 + 46 ^ -" ".length()) & (0x73 ^ 0x79 ^ (0x77 ^ 0x50)) & (66 + 65 - 118 + 161 ^ 94 + 91 - 145 + 130 ^ -" ".length()) & (0x65 ^ 0x8F ^ (0x20 ^ 0xB)) & (75 + 164 - 88 + 11 ^ 103 + 65 - 84 + 59 ^ -" ".length())) != 0x0;
				}
			}
			++i;
			"".length();
			if (8 <= 3) {
				throw null;
			}
			continue;
		}
		return AvoidPlayerHopTask.constants[0] != 0;
	}

	// Decodes a Base64 string constant and XORs it with the repeating key.
	private static String decryptString(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = AvoidPlayerHopTask.constants[0];
		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		for (int n2 = AvoidPlayerHopTask.constants[0]; isLess(n2, length); n2++) {
			final char c = charArray2[n2];
			final char c2 = (char)(c ^ charArray[n % charArray.length]);
			"".length();
			++n;
			sb.append(c2);
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNotSame(Object o, Object o2) {
		return o != o2;
	}

	@Inject
	public AvoidPlayerHopTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	@Override
	public boolean run()
	{
		if (isNotSame(this.config.activity(), MiningActivity.VOLCANIC_ASH)) {
			return AvoidPlayerHopTask.constants[0] != 0;
		}
		if (isNull(Players.getNearest(player -> {
			final boolean b = isNotSame(player, Players.getLocal()) && isNonZero(this.matchesAnimation(player.getAnimation()) ? 1 : 0);
			"".length();
			if (-" ".length() < -" ".length()) {
				throw null;
			}
			int n;
			if (b) {
				n = AvoidPlayerHopTask.constants[1];
				"".length();
				if (" ".length() == 0) {
					throw null;
				}
			}
			else {
				n = AvoidPlayerHopTask.constants[0];
			}
			return (n & 0x1) != 0x0;
		}))) {
			return AvoidPlayerHopTask.constants[0] != 0;
		}
		Worlds.hopTo(Worlds.getRandom(world -> {
			final boolean b = isNonZero(world.isNormal() ? 1 : 0) && isNonZero(world.isMembers() ? 1 : 0) && isNotEqual(world.getId(), Worlds.getCurrentId());
			"".length();
			if (-(39 + 8 - 31 + 59 ^ 3 + 121 - -57 + 22) >= 0) {
				throw null;
			}
			int n;
			if (b) {
				n = AvoidPlayerHopTask.constants[1];
				"".length();
				if (" ".length() <= 0) {
					throw null;
				}
			}
			else {
				n = AvoidPlayerHopTask.constants[0];
			}
			return (n & 0x1) != 0x0;
		}));
		sleep(AvoidPlayerHopTask.constants[2]);
		return AvoidPlayerHopTask.constants[1] != 0;
	}

	private static void initIntTable() {
		AvoidPlayerHopTask.constants = new int[3];
		AvoidPlayerHopTask.constants[0] = (0x2F ^ 0x4C) & ~(0x18 ^ 0x7B);
		AvoidPlayerHopTask.constants[1] = " ".length();
		AvoidPlayerHopTask.constants[2] = 0x60 ^ 0x56 ^ (0x72 ^ 0x40);
	}

	private static boolean isEqual(int n, int n2) {
		return n == n2;
	}

	private static void initStringTable() {
		AvoidPlayerHopTask.strings = new String[AvoidPlayerHopTask.constants[1]];
		AvoidPlayerHopTask.strings[AvoidPlayerHopTask.constants[0]] = decryptString("", "");
	}

	static {
		initIntTable();
		initStringTable();
	}
}
