package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MiningTaskBase
{

	@Inject
	public WalkToHopperTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker)
	{
		super(config, miner, tracker);
	}

	@Override
	public boolean mine()
	{
		if (isZero(context.shouldWithdraw() ? 1 : 0))
		{
			return false;
		}
		if (isZero(context.isInMine() ? 1 : 0))
		{
			return false;
		}
		final var player = Players.getLocal();
		if (isNull(player))
		{
			return false;
		}

		if (isNonZero(Dialog.isOpen() ? 1 : 0) && isNonZero(Dialog.canContinue() ? 1 : 0))
		{
			Dialog.continueSpace();
		}
		final TileObject object = findDepositTarget();
		if (isNull(object))
		{
			return false;
		}
		if (isLess(object.distanceTo(player.getWorldLocation()), 3))
		{
			return false;
		}
		if (isNonZero(Movement.shouldWalk() ? 1 : 0))
		{
			Movement.walkTo(object);
		}

		return true;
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
