// Stand-in for the loadout plugin's BankLoadout: a named list of item ids and quantities.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class BankLoadout
{
	private final String name;
	private final Map<Integer, Integer> items;
}
