/*
 * When the config using ServerConfig.SPEC reloads on the client, this reloads the client state
 * from the local file and tells the client suppression handler to drop its cached values. Reloads
 * of any other config are ignored.
 */
package ru.cytaren.suppressionmod.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

import ru.cytaren.suppressionmod.BulletSuppressionHandler;
import ru.cytaren.suppressionmod.ServerConfig;
import ru.cytaren.suppressionmod.SuppressionMod;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "suppressionmod", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientConfigHandler {

    private ClientConfigHandler() {
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // Any exception from the reload is swallowed here and does not reach the event bus.
        try {
            if (event.getConfig().getSpec() == ServerConfig.SPEC) {
                ClientConfigState.reloadFromLocalConfig();
                BulletSuppressionHandler handler = SuppressionMod.getClientHandler();
                // The cache step is skipped when no client handler exists yet.
                if (handler != null) {
                    handler.invalidateCache();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
