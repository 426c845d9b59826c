// Stand-in for NeoForge starting the mod: registers its subscribers and the mod, gives Minecraft a
// player and a level, then plays one tick an argument and saves the darkest frame as overlay.png.
package example;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.tterrag.blur.BlurHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import ru.cytaren.suppressionmod.ServerConfig;
import ru.cytaren.suppressionmod.SuppressionMod;
import ru.cytaren.suppressionmod.SuppressionOverlay;
import ru.cytaren.suppressionmod.client.ClientConfigHandler;

public final class ExampleHost {

    static {
        // log4j-api, which the bus logs to, writes to the console here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer();

    private ExampleHost() {
    }

    // Loads the mod as NeoForge does, once per JVM.
    public static synchronized void load() {
        if (SuppressionMod.getClientHandler() != null) return;
        for (Class<?> subscriber : List.of(SuppressionOverlay.class, ClientConfigHandler.class)) {
            EventBusSubscriber.Bus bus = subscriber.getAnnotation(EventBusSubscriber.class).bus();
            (bus == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(subscriber);
        }
        new SuppressionMod(MOD_BUS, CONTAINER);

        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.level = new ClientLevel();
        mc.level.addEntity(mc.player);
    }

    // A moving bullet, owned by nobody, passing the player at the given distance.
    public static Projectile bullet(double distance) {
        Projectile bullet = new Projectile();
        bullet.setPos(distance, 0, 0);
        bullet.setDeltaMovement(new Vec3(0, 0, 3));
        return bullet;
    }

    // Sets the config's radius and tells the mod, as NeoForge does when the config changes.
    public static void setRadius(double radius) {
        ServerConfig.SUPPRESSION_RADIUS.set(radius);
        MOD_BUS.post(new ModConfigEvent.Reloading(CONTAINER.configs.get(0)));
    }

    // One tick: the bullets fly past and are gone, then the GUI is drawn into g.
    public static float tick(GuiGraphics g) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        Minecraft.getInstance().level.entities.removeIf(entity -> entity instanceof Projectile);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        return SuppressionMod.getClientHandler().getSuppressionRatio();
    }

    public static void main(String[] args) throws IOException {
        load();
        List<String> ticks = new ArrayList<>(List.of(args));
        GuiGraphics darkest = null;
        float highest = 0;
        float ratio = 1;
        // The ticks of the arguments, then quiet ones: 20 at least, and on until suppression ends.
        for (int tick = 1, quiet = 0; !ticks.isEmpty() || quiet < 20 || ratio > 0; tick++) {
            String arg = ticks.isEmpty() ? "" : ticks.remove(0);
            if (arg.startsWith("radius=")) {
                setRadius(Double.parseDouble(arg.substring("radius=".length())));
            } else if (!arg.isEmpty()) {
                Minecraft.getInstance().level.addEntity(bullet(Double.parseDouble(arg)));
            } else {
                quiet++;
            }
            GuiGraphics g = new GuiGraphics(320, 180);
            ratio = tick(g);
            Integer blur = BlurHelper.RADII.peek();
            System.out.printf("tick %d: ratio %.3f, blur %s%n", tick, ratio, blur == null ? "none" : blur);
            if (ratio > highest) {
                highest = ratio;
                darkest = g;
            }
        }
        if (darkest != null) {
            ImageIO.write(darkest.image, "png", new File("overlay.png"));
            System.out.println("saved overlay.png");
        }
    }
}
