// Stand-in for the client's ChatMessageType.
package net.runelite.api;

/**
 * Only two of RuneLite's many message types.
 */
public enum ChatMessageType
{
	GAMEMESSAGE,
	PUBLICCHAT
}
