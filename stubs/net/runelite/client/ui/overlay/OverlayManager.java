// Stand-in for the client's OverlayManager: keeps the overlays that are drawn.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

public class OverlayManager
{
	@Getter
	private final List<Overlay> overlays = new ArrayList<>();

	public boolean add(Overlay overlay)
	{
		// This stub keeps duplicates, while RuneLite returns false for an overlay already added.
		return overlays.add(overlay);
	}

	public boolean remove(Overlay overlay)
	{
		return overlays.remove(overlay);
	}
}
