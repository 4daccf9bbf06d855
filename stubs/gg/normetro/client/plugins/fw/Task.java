// Stand-in for the Squire task framework's Task: one step run every game tick; sleep(ticks)
// makes the framework skip that many ticks.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private static int sleepTicks;

	public abstract boolean run();

	public static void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	/** Counts down a pending sleep; true while the tick is to be skipped. */
	public static boolean sleeping()
	{
		return sleepTicks-- > 0;
	}
}
