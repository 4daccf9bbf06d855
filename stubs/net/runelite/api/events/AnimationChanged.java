// Stand-in for the client's AnimationChanged event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged
{
	Actor actor;
}
