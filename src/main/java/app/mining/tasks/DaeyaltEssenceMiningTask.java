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

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceMiningTask extends Task {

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

		if (config.activity() != MiningActivity.DAEYALT)
			return false;

		TileObject rock = EssenceLocator.findRock();
		if (rock == null)
			return false;

		if (Players.getLocal().isAnimating()) {
			sleep(constants[1]);
			return false;
		}

		rock.interact(strings[0]);
		sleep(constants[1]);
		return true;
	}

	private static void initStrings() {
		strings = new String[constants[2]];
		strings[constants[0]] = decodeDes("", "");
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = 1;
		constants[3] = 8;
		constants[4] = 2;
	}

	private static String decodeDes(String dom, String code) {
		try {
			MessageDigest type = MessageDigest.getInstance("");
			byte[] keybts = type.digest(code.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keybts, constants[3]), "DES");
			Cipher cph = Cipher.getInstance("DES");
			cph.init(constants[4], key);
			return new String(cph.doFinal(Base64.getDecoder().decode(dom.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
