package ru.cytaren.suppressionmod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ServerConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Bullets nearer than this many blocks suppress the player.
    public static final ModConfigSpec.DoubleValue SUPPRESSION_RADIUS =
            BUILDER.defineInRange("suppressionRadius", 4.0, 0.5, 32.0);
    // Suppression added by a bullet passing right by the player, less with distance.
    public static final ModConfigSpec.DoubleValue SUPPRESSION_PER_BULLET =
            BUILDER.defineInRange("suppressionPerBullet", 0.25, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue DECAY_PER_TICK =
            BUILDER.defineInRange("decayPerTick", 0.01, 0.0, 1.0);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {
    }
}
