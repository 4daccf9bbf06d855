package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein",
        priority = 5,
        blocking = true,
        register = true)
public class OreVeinTask extends MiningTaskBase
{
    public static final int ANIMATION_ID = 832;

    private static final String INTERACT_ACTION = decode("", "");

    private final MiningObjectTracker tracker;
    private final Client client;

    private int idleSinceTick;
    private boolean idle;

    /**
     * Inicia uma nova instância da classe <code>OreVeinTask</code>.
     *
     * @param config O nosso config do plugin.
     * @param miner O nosso plugin de mineração.
     * @param context O rastreador do estado da mineração.
     * @param tracker O rastreador do objeto em mineração.
     * @param client O cliente do jogo.
     */
    @Inject
    public OreVeinTask(SquireMinerConfig config,
                       SquireMiner miner,
                       MiningTracker context,
                       MiningObjectTracker tracker,
                       Client client)
    {
        super(config, miner, context);
        this.tracker = tracker;
        this.client = client;
    }

    /**
     * Manipula o evento de animação alterada para o bot.
     *
     * @param event O evento de animação alterada.
     */
    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        Actor actor = event.getActor();

        if (actor == null || actor != Players.getLocal())
        {
            return;
        }

        // -1 indica que não há animação em curso
        if (actor.getAnimation() == -1)
        {
            idleSinceTick = client.getTickCount();
            idle = true;
        }
        else
        {
            idle = false;
        }
    }

    /**
     * Realiza a mineração real, conforme necessário.
     * @return <code>true</code> se estivermos
     * <b>minerando no momento</b> ou false caso contrário.
     */
    @Override
    public boolean mine()
    {
        if (Players.getLocal() == null)
        {
            return false;
        }

        if (context.shouldWithdraw())
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (context.isSackFull() || context.isOverCapacity())
        {
            return false;
        }

        if (idle)
        {
            int delta = client.getTickCount() - idleSinceTick;
            if (delta >= 6)
            {
                tracker.setTrackedObject(null);
            }
        }

        TileObject tracked = tracker.getTrackedObject();
        if (tracked == null)
        {
            TileObject ore = findVein();
            if (ore == null || !Reachable.isInteractable(ore))
            {
                return false;
            }

            tracker.setTrackedObject(ore);
            ore.interact(INTERACT_ACTION);
            sleep(2);
            return true;
        }

        if (!Reachable.isInteractable(tracked))
        {
            tracker.setTrackedObject(null);
            return false;
        }

        return true;
    }

    /**
     * Decodifica um texto em Base64 e aplica XOR com a chave informada.
     *
     * @param encoded O texto codificado.
     * @param key A chave do XOR.
     * @return O texto decodificado.
     */
    private static String decode(String encoded, String key)
    {
        String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : decoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return builder.toString();
    }
}
