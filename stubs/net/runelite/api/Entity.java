// Stand-in: what the in-memory game's objects, NPCs and players share (id, name, tile, actions).
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public abstract class Entity implements Locatable, Interactable
{
	private final int id;
	private final String name;
	@Setter
	private WorldPoint worldLocation;
	private final List<String> actions;

	protected Entity(int id, String name, WorldPoint worldLocation, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public boolean hasAction(String action)
	{
		return action != null && actions.contains(action);
	}

	@Override
	public void interact(String... action)
	{
		// Only logs the action, unlike the client, which sends it to the game.
		Client.get().log("interact " + this + ": " + String.join("|", action));
	}
}
