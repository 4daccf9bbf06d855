// Stand-in for the client's EventBus: posts an event to every @Subscribe method, through the
// class hierarchy, of the registered objects whose parameter takes it. A subscriber that throws
// is logged and the rest go on.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != Object.class; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Any assignable parameter matches here, while RuneLite's bus delivers only by
					// the event's exact class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event))
					{
						invoke(subscriber, method, event);
					}
				}
			}
		}
	}

	private static void invoke(Object subscriber, Method method, Object event)
	{
		try
		{
			method.setAccessible(true);
			method.invoke(subscriber, event);
		}
		catch (InvocationTargetException e)
		{
			System.err.println("EventBus: " + method + " threw " + e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
