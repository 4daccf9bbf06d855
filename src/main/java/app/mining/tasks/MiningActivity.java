/*
 * Lists the mining activities that the config's activity setting chooses between.
 */
package app.mining.tasks;

public enum MiningActivity
{
    SANDSTONE,
    GRANITE,
    MOTHERLODE_MINE,
    VOLCANIC_ASH,
    SUPERHEAT_MINE,
    GEM_ROCKS,
    BONE_SHARDS,
    DAEYALT,
    ESSENCE,
    AMETHYST,
    GUILD_IRON
}
