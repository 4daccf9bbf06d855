// Stand-in for the loadout plugin's config selection: the name of the chosen loadout, or null.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Client;

@RequiredArgsConstructor
public class LoadoutSelection
{
	@Getter
	private final String selected;

	public <T> T selected(Class<T> type)
	{
		return type.cast(Client.get().getLoadouts().get(selected));
	}
}
