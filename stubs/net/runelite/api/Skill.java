// Stand-in for the client's Skill.
package net.runelite.api;

/**
 * Only MINING, of RuneLite's many skills.
 */
public enum Skill
{
	MINING
}
