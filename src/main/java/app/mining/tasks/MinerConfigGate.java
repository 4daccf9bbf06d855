package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class MinerConfigGate {

	private final SquireMinerConfig config;

	@Inject
	public MinerConfigGate(SquireMinerConfig config) {
		this.config = config;
	}

	public boolean isEnabled(Object feature, int flag) {
		// Always returns false.
		return false;
	}

}
