// Stand-in for the scripting API's Interactable: something an action can be taken on.
package net.unethicalite.api;

public interface Interactable
{
	void interact(String... action);
}
