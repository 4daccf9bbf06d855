// Stand-in for the client's Actor: an NPC or a player, with an animation and moving or not.
package net.runelite.api;

import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor extends Entity
{
	private int animation = -1;
	private boolean moving;

	protected Actor(int id, String name, WorldPoint location, List<String> actions)
	{
		super(id, name, location, actions);
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}
}
