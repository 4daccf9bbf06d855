// Stand-in for the client's ConfigManager: a proxy over a config interface that answers each
// item with its stored value, converted to the method's type, else with the method's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	/**
	 * Posts no ConfigChanged event here, unlike RuneLite's setConfiguration.
	 */
	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(group + "." + item.keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
		}));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type) throws ReflectiveOperationException
	{
		if (type == String.class)
		{
			return value;
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class) type, value);
		}
		return type.getConstructor(String.class).newInstance(value);
	}
}
