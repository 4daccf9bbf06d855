package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MiningTaskBase extends Task
{
    protected final SquireMiner miner;
    protected final SquireMinerConfig config;
    protected final MiningTracker context;

    /**
     * Inicia uma nova instância da classe <code>MiningTaskBase</code>.
     *
     * @param config O nosso config do plugin.
     * @param miner O nosso plugin de mineração.
     * @param context O rastreador do estado da mineração.
     */
    @Inject
    public MiningTaskBase(SquireMinerConfig config,
                          SquireMiner miner,
                          MiningTracker context)
    {
        this.config = config;
        this.miner = miner;
        this.context = context;
    }

    /**
     * Realiza a mineração em si, conforme necessário.
     *
     * @return <code>true</code> se estivermos <b>mineirando no momento</b>,
     * ou false caso contrário.
     */
    public abstract boolean mine();

    /**
     * Executa nossa tarefa.
     *
     * @return <code>false</code> fora da Motherlode Mine ou da região esperada;
     * caso contrário, o resultado de {@link #mine()}.
     */
    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.MOTHERLODE_MINE)
        {
            return false;
        }

        if (!this.context.isInMine())
        {
            return false;
        }

        return mine();
    }

    /**
     * Encontra o depósito alvo utilizando o rastreador atual.
     * @return Um TileObject que represente o depósito atual,
     * ou null se não for encontrado.
     */
    protected TileObject findDepositTarget()
    {
        TileObject target;
        if (context.getRemaining() <= 0)
        {
            target = findDownstairsDeposit();
        }
        else
        {
            if (config.depositUpstairs())
            {
                target = findUpstairsDeposit();
            }
            else
            {
                target = findDownstairsDeposit();
            }
        }

        return target;
    }

    /**
     * Encontra o depósito do andar superior mais próximo.
     *
     * @return Um TileObject que represente o depósito do andar superior,
     * ou null se não for encontrado.
     */
    protected TileObject findUpstairsDeposit()
    {
        return TileObjects.getNearest(new WorldPoint(3755, 5676, 0), 26674);
    }

    /**
     * encontra o depósito do andar inferior mais próximo.
     *
     * @return Um TileObject que represente o depósito do andar inferior,
     * ou null se não for encontrado.
     */
    protected TileObject findDownstairsDeposit()
    {
        return TileObjects.getNearest(new WorldPoint(3749, 5672, 0), 26674);
    }

    /**
     * Encontra o mais próximo veio possível da mina.
     *
     * @return Um TileObject representando o melhor veio disponível,
     * ou nulo, caso nenhum ainda esteja disponível.
     */
    protected TileObject findVein()
    {
        return context.getNearestOre(config.mlmArea());
    }
}
