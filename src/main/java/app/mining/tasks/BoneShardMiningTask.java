package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class BoneShardMiningTask extends Task {

	private static int[] constants;
	private static String[] strings;
	static {
		initConstants();
		initStrings();
	}
	@Inject
	private SquireMinerConfig config;

	@Override
	public boolean run() {
        if (config.activity() != MiningActivity.BONE_SHARDS)
        {
            return false;
        }

		// Nearest object whose name and action match
		TileObject rock = TileObjects.getNearest(obj ->
			strings[constants[3]].equalsIgnoreCase(obj.getName())
			&& obj.hasAction(strings[constants[1]])
		);

		if (rock == null)
			return false;

		if (Players.getLocal().isAnimating()) {
			sleep(constants[1]);
			return true;
		}

		if (Inventory.isFull()) {
			Inventory.dropAll(strings[constants[0]]);
			return true;
		}

		rock.interact(strings[constants[2]]);
		return true;
	}

	private static void initStrings() {
		strings = new String[constants[4]];
		strings[constants[0]] = decodeDes("", "");
		strings[constants[2]] = decodeXor("", "");
		strings[constants[3]] = decodeCipher("", "");
		strings[constants[1]] = decodeDes("", "");
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 3;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 4;
		constants[5] = 8;
	}

	private static String decodeXor(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = input.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while ((i < length)) {
			char c = chars[i];
			out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(out);
	}

	private static String decodeDes(String dom, String code) {
		try {
			MessageDigest type = MessageDigest.getInstance("");
			byte[] keybts = type.digest(code.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keybts, constants[5]), "DES");
			Cipher cph = Cipher.getInstance("DES");
			cph.init(constants[3], key);
			return new String(cph.doFinal(Base64.getDecoder().decode(dom.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decodeCipher(String dom, String code) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(code.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cph = Cipher.getInstance("");
			cph.init(constants[3], key);
			return new String(cph.doFinal(Base64.getDecoder().decode(dom.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
