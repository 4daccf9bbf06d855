// Stand-in for the client's Item: a stack in the inventory, bank or equipment of the in-memory game.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.unethicalite.api.Interactable;

@Getter
public class Item implements Interactable
{
	private final int id;
	private final String name;
	@Setter
	private int quantity;

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	@Override
	public void interact(String... action)
	{
		Client.get().log("interact " + this + ": " + String.join("|", action));
	}

	public void useOn(Item other)
	{
		Client.get().log("use " + this + " on " + other);
	}

	public void drop()
	{
		Client client = Client.get();
		client.log("drop " + this);
		client.getInventory().remove(this);
		client.inventoryChanged();
	}

	@Override
	public String toString()
	{
		return "item " + id;
	}
}
