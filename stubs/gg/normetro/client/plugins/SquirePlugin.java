// Stand-in for the Squire task framework's plugin: on start it makes its tasks with the
// injector, orders them by priority, registers those that ask for events and calls onStart; on
// each game tick, unless a sleep is pending, it runs them in order, a blocking task that acts
// ending the tick and a task that throws being logged.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;
	@Inject
	private Client client;

	private final List<Task> running = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	@Override
	public void startUp()
	{
		Task.sleep(0);
		for (Class<?> type : tasks())
		{
			running.add((Task) injector.getInstance(type));
		}
		running.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
		running.stream().filter(t -> desc(t).register()).forEach(eventBus::register);
		onStart();
	}

	@Override
	public void shutDown()
	{
		running.forEach(eventBus::unregister);
		running.clear();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (Task.sleeping())
		{
			return;
		}
		for (Task task : new ArrayList<>(running))
		{
			try
			{
				if (task.run() && desc(task).blocking())
				{
					return;
				}
			}
			catch (RuntimeException e)
			{
				client.log("task " + task.getClass().getSimpleName() + " threw " + e);
			}
		}
	}
}
