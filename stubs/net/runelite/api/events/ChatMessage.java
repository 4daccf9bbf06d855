// Stand-in for the client's ChatMessage event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

/**
 * Only type and message; RuneLite's also carries name, sender and timestamp.
 */
@Value
public class ChatMessage
{
	ChatMessageType type;
	String message;
}
