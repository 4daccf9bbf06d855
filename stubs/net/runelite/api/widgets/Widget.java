// Stand-in for the client's Widget: an interface slot showing an item, with its child slots.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Client;
import net.unethicalite.api.Interactable;

@Getter
@RequiredArgsConstructor
public class Widget implements Interactable
{
	private final int itemId;
	private final Widget[] children;

	@Override
	public void interact(String... action)
	{
		Client.get().log("interact widget item " + itemId + ": " + String.join("|", action));
	}
}
