/*
 * Mod entry point: registers ServerConfig's spec as a server config and, on the client only,
 * creates one BulletSuppressionHandler, subscribes it to the game event bus and hands it to
 * SuppressionOverlay. The static getClientHandler returns that instance, or null until this
 * constructor has run on the client.
 */
package ru.cytaren.suppressionmod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

@Mod("suppressionmod")
public class SuppressionMod {

    private static BulletSuppressionHandler clientHandler;

    public SuppressionMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        // The handler and the overlay only exist on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            clientHandler = new BulletSuppressionHandler();
            NeoForge.EVENT_BUS.register(clientHandler);
            SuppressionOverlay.setHandler(clientHandler);
        }
    }

    public static BulletSuppressionHandler getClientHandler() {
        return clientHandler;
    }
}
