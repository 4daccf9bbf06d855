package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping Worlds",
        priority = 100,
        blocking = true,
        register = true)
public class WorldHopTask extends Task
{
    private static final String TRIGGER_MESSAGE = decode("", "");

    private final SquireMinerConfig config;

    private int waitCount = 0;
    private int waitTarget = 5;

    /**
     * Inicia uma nova instância da classe <code>WorldHopTask</code>.
     *
     * @param config A configuração do nosso plugin.
     */
    @Inject
    public WorldHopTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    /**
     * Manipula a captura de eventos de mensagem de chat para o bot.
     *
     * @param message O evento de mensagem de chat.
     */
    @Subscribe
    public void onChatMessage(ChatMessage message)
    {
        if (message.getType() != ChatMessageType.GAMEMESSAGE)
        {
            return;
        }

        if (!message.getMessage().contains(TRIGGER_MESSAGE))
        {
            return;
        }

        waitCount++;
    }

    /**
     * Executa nossa tarefa.
     *
     * @return <code>true</code>, se trocamos de mundo,
     * ou <code>false</code> caso contrário.
     */
    @Override
    public boolean run()
    {
        // Se o usuário não quiser que realizemos o world hop, simplesmente
        // manteremos a execução desta tarefa finalizada.
        if (!config.hop())
        {
            return false;
        }

        if (waitCount < waitTarget)
        {
            return false;
        }

        int currentWorld = Worlds.getCurrentId();
        World world = Worlds.getRandom((w) -> w.isNormal()
                && w.isMembers()
                && currentWorld != w.getId());

        if (world == null)
        {
            return false;
        }

        Worlds.hopTo(world);
        waitCount = 0;
        waitTarget = Rand.nextInt(4, 7);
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
