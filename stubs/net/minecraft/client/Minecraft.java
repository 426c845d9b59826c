// Stand-in for Minecraft's client: the player, the level and the options that the mod reads.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
