/*
 * Holds a static copy of the three ServerConfig values for client code. The static initializer
 * copies them when the class is first used, reloadFromLocalConfig copies them again, and the
 * getters only return the copies.
 */
package ru.cytaren.suppressionmod.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import ru.cytaren.suppressionmod.ServerConfig;

/**
 * The config values the client uses; copied from ServerConfig when it reloads.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientConfigState {

    private static double suppressionRadius;
    private static double suppressionPerBullet;
    private static double decayPerTick;

    static {
        reloadFromLocalConfig();
    }

    private ClientConfigState() {
    }

    /**
     * BulletSuppressionHandler keeps its own cached values, so it sees these only after its
     * invalidateCache is called.
     */
    public static void reloadFromLocalConfig() {
        suppressionRadius = ServerConfig.SUPPRESSION_RADIUS.get();
        suppressionPerBullet = ServerConfig.SUPPRESSION_PER_BULLET.get();
        decayPerTick = ServerConfig.DECAY_PER_TICK.get();
    }

    public static double getSuppressionRadius() {
        return suppressionRadius;
    }

    public static double getSuppressionPerBullet() {
        return suppressionPerBullet;
    }

    public static double getDecayPerTick() {
        return decayPerTick;
    }
}
