// Stand-in for the host's part in starting a plugin: reads a scene file into the in-memory game,
// makes the injectors, registers and starts the plugin, plays the ticks (scene events, then
// GameTick), prints the action log, renders the overlays to a PNG when given a path, and stops
// the plugin. Usage: Launcher <scene file> [overlay.png]
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import lombok.Getter;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

@Getter
public class Launcher
{
	private final Client client = new Client();
	private final EventBus eventBus = new EventBus();
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final List<String[]> events = new ArrayList<>();
	private String pluginClass;
	private int ticks = 1;
	private Plugin plugin;
	private Injector injector;

	public static void main(String[] args) throws Exception
	{
		Launcher launcher = load(Files.readString(Path.of(args[0])));
		launcher.start();
		launcher.play(launcher.ticks);
		launcher.client.getActionLog().forEach(System.out::println);
		if (args.length > 1)
		{
			launcher.render(new File(args[1]));
		}
		launcher.stop();
	}

	public static Launcher load(String scene)
	{
		Launcher launcher = new Launcher();
		launcher.client.setEventBus(launcher.eventBus);
		for (String line : scene.split("\n"))
		{
			line = line.strip();
			if (!line.isEmpty() && !line.startsWith("#"))
			{
				launcher.read(line.split(" "));
			}
		}
		return launcher;
	}

	private static String rest(String[] words, int from)
	{
		return String.join(" ", Arrays.copyOfRange(words, from, words.length));
	}

	private static int number(String word)
	{
		return Integer.parseInt(word);
	}

	private static WorldPoint tile(String[] words, int from)
	{
		return new WorldPoint(number(words[from]), number(words[from + 1]), number(words[from + 2]));
	}

	private void read(String[] w)
	{
		Player player = client.getLocalPlayer();
		switch (w[0])
		{
			case "plugin": pluginClass = w[1]; break;
			case "config": configManager.setConfiguration(w[1], w[2], rest(w, 3)); break;
			case "ticks": ticks = number(w[1]); break;
			case "player":
				player.setWorldLocation(tile(w, 1));
				List<String> flags = Arrays.asList(w);
				player.setMoving(flags.contains("moving"));
				if (flags.contains("animation"))
				{
					player.setAnimation(number(w[flags.indexOf("animation") + 1]));
				}
				break;
			case "run": client.setRunEnabled(w[1].equals("on")); client.setRunEnergy(number(w[2])); break;
			case "region": client.setMapRegions(Arrays.stream(w).skip(1).mapToInt(Launcher::number).toArray()); break;
			case "world":
				client.getWorlds().add(new World(number(w[1]), w[2].equals("members")));
				if (w.length > 3)
				{
					client.setWorld(number(w[1]));
				}
				break;
			case "varbit": client.getVarbits().put(number(w[1]), number(w[2])); break;
			case "item": client.getInventory().add(new Item(number(w[1]), rest(w, 3), number(w[2]))); break;
			case "equip": client.getEquipment().add(new Item(number(w[1]), rest(w, 2), 1)); break;
			case "bank": client.getBank().add(new Item(number(w[1]), rest(w, 3), number(w[2]))); break;
			case "loadout":
				Map<Integer, Integer> items = new LinkedHashMap<>();
				for (int i = 2; i + 1 < w.length; i += 2)
				{
					items.put(number(w[i]), number(w[i + 1]));
				}
				client.getLoadouts().put(w[1], new BankLoadout(w[1], items));
				break;
			case "stock": client.getShopStock().put(number(w[1]), number(w[2])); break;
			case "open": client.getOpen().add(w[1]); break;
			case "spell": client.getSpells().add(w[1]); break;
			case "object":
			case "wall":
			case "npc":
				String[] named = rest(w, 5).split("\\|", 2);
				List<String> actions = named.length > 1 ? Arrays.asList(named[1].split(",")) : List.of();
				int id = number(w[1]);
				if (w[0].equals("npc"))
				{
					client.getNpcs().add(new NPC(id, named[0], tile(w, 2), actions));
				}
				else
				{
					client.getObjects().add(w[0].equals("wall") ? new WallObject(id, named[0], tile(w, 2), actions)
							: new GameObject(id, named[0], tile(w, 2), actions));
				}
				break;
			case "other": client.getOthers().add(new Player(tile(w, 1), number(w[4]))); break;
			case "at": events.add(w); break;
			default: throw new IllegalArgumentException("unknown scene line: " + String.join(" ", w));
		}
	}

	public void start() throws ReflectiveOperationException
	{
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		Class<? extends Plugin> type = Class.forName(pluginClass).asSubclass(Plugin.class);
		plugin = type.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(binder ->
		{
			bindPlugin(binder, type);
			binder.install(plugin);
		});
		eventBus.register(plugin);
		plugin.startUp();
	}

	@SuppressWarnings("unchecked")
	private <T extends Plugin> void bindPlugin(com.google.inject.Binder binder, Class<T> type)
	{
		binder.bind(type).toInstance((T) plugin);
	}

	/** Plays ticks: each tick's scene events, then the GameTick. */
	public void play(int count)
	{
		for (int i = 0; i < count; i++)
		{
			client.setTickCount(client.getTickCount() + 1);
			for (String[] event : events)
			{
				if (number(event[1]) == client.getTickCount())
				{
					fire(event);
				}
			}
			eventBus.post(new GameTick());
		}
	}

	private void fire(String[] w)
	{
		switch (w[2])
		{
			case "chat": eventBus.post(new ChatMessage(ChatMessageType.valueOf(w[3]), rest(w, 4))); break;
			case "animation":
				client.getLocalPlayer().setAnimation(number(w[3]));
				eventBus.post(new AnimationChanged(client.getLocalPlayer()));
				break;
			case "xp": eventBus.post(new ExperienceGained(Skill.valueOf(w[3]))); break;
			case "remove":
				WorldPoint tile = tile(w, 3);
				for (TileObject object : new ArrayList<>(client.getObjects()))
				{
					if (object.getWorldLocation().equals(tile))
					{
						client.getObjects().remove(object);
						eventBus.post(object instanceof WallObject ? new WallObjectDespawned((WallObject) object)
								: new GameObjectDespawned((GameObject) object));
					}
				}
				break;
			default: throw new IllegalArgumentException("unknown scene event: " + String.join(" ", w));
		}
	}

	public void stop()
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	/** Draws the overlays, one under another, onto a PNG. */
	public void render(File png) throws IOException
	{
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(70, 90, 60));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.translate(10, 10);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			graphics.translate(0, overlay.render(graphics).height + 5);
		}
		graphics.dispose();
		ImageIO.write(image, "png", png);
	}
}
