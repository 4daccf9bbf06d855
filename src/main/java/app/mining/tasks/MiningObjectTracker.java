package app.mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class MiningObjectTracker {
	private final Client client;
	@Getter
	private int lastTick;
	private boolean needsRefresh;
	@Getter
	private TileObject trackedObject;
	private WorldPoint trackedLocation;
	private int trackedId;

	@Inject
	public MiningObjectTracker(Client client) {
		this.client = client;
	}

	@Subscribe
	public void onGameTick(GameTick e) {
		if (this.needsRefresh) {
			this.trackedObject = null;
			this.trackedLocation = null;
			this.trackedId = -1;
			this.needsRefresh = false;
			this.lastTick = client.getTickCount();
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged e) {
		needsRefresh = true;
	}

	@Subscribe
	public void onWallObjectDespawned(WallObjectDespawned e) {
		if (e.getWallObject() == trackedObject) {
			needsRefresh = true;
		}
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned e) {
		if (e.getGameObject() == trackedObject) {
			trackedObject = null;
			lastTick = client.getTickCount();
		}
	}

	private boolean matchesTracked(TileObject obj) {
		return obj.getId() == trackedId && obj.getWorldLocation().equals(trackedLocation);
	}

	@Subscribe
	public void onWallObjectSpawned(WallObjectSpawned e) {
		WallObject obj = e.getWallObject();
		if (matchesTracked(obj)) {
			trackedObject = obj;
			needsRefresh = false;
		}
	}

	public void setTrackedObject(TileObject object) {
		trackedObject = object;
		if (trackedObject == null) {
			this.trackedLocation = null;
			this.trackedId = -1;
		} else {
			this.trackedLocation = object.getWorldLocation();
			this.trackedId = object.getId();
		}
	}
}
