/*
 * JUnit tests that drive the mod through ExampleHost. Before each test, suppression fades to 0.
 * The tests then post ticks with bullets at set distances and check the ratio, the overlay drawn
 * into GuiGraphics, the blur radius stack and config reloads. The Minecraft singleton, handler and
 * buses outlive each test, so tests that change them set them back.
 */
package ru.cytaren.suppressionmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.tterrag.blur.BlurHelper;
import example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs with -Dmods=blur (see pom.xml): BlurIntegration decides once per JVM.
class SuppressionModTest {

    private final Minecraft mc = Minecraft.getInstance();

    // Without bullets suppression fades to 0.
    @BeforeEach
    void fade() {
        ExampleHost.load();
        float ratio = 1;
        for (int i = 0; i < 200 && ratio > 0; i++) {
            ratio = fly();
        }
        assertEquals(0, ratio);
    }

    /**
     * Bullets last one tick, because ExampleHost.tick removes every projectile after the tick
     * event.
     */
    private float fly(Projectile... bullets) {
        for (Projectile bullet : bullets) {
            mc.level.addEntity(bullet);
        }
        return ExampleHost.tick(new GuiGraphics(32, 18));
    }

    private GuiGraphics render() {
        GuiGraphics g = new GuiGraphics(320, 180);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        return g;
    }

    @Test
    void nearerBulletsSuppressMore() {
        float near = fly(ExampleHost.bullet(1));
        fade();
        // Starting from 0 each time: 0.25*(1-1/4)-0.01=0.1775 at 1 block against
        // 0.25*(1-3/4)-0.01=0.0525 at 3.
        assertTrue(near > fly(ExampleHost.bullet(3)));
    }

    @Test
    void ownRestingAndFarProjectilesAddNothingAndRatioStaysAtMostOne() {
        Projectile own = ExampleHost.bullet(1);
        own.setOwner(mc.player);
        Projectile resting = ExampleHost.bullet(1);
        resting.setDeltaMovement(new Vec3(0, 0, 0));
        float ratio = fly(ExampleHost.bullet(0));
        // The first bullet gives 0.24; the next tick adds nothing, so only the decay of 0.01 comes
        // off.
        assertEquals(ratio - 0.01f, fly(own, resting, ExampleHost.bullet(4.5)), 1e-6);

        Projectile[] volley = new Projectile[10];
        for (int i = 0; i < volley.length; i++) {
            volley[i] = ExampleHost.bullet(0);
        }
        // Ten point-blank bullets sum to 2.5, which the cap holds to 0.99.
        assertTrue(fly(volley) <= 1);
    }

    @Test
    void overlayDarkensEdgesMoreThanCentreOnlyWhenShown() {
        // -1 is opaque white from getRGB, so the frame is untouched.
        assertEquals(-1, render().image.getRGB(0, 0));
        fly(ExampleHost.bullet(0), ExampleHost.bullet(0));

        GuiGraphics g = render();
        // The low byte is the blue channel, so a smaller value means a darker pixel.
        int edge = g.image.getRGB(0, 90) & 0xFF;
        int centre = g.image.getRGB(160, 90) & 0xFF;
        assertTrue(edge < centre && centre < 255);

        mc.options.hideGui = true;
        assertEquals(-1, render().image.getRGB(0, 0));
        mc.options.hideGui = false;
        LocalPlayer player = mc.player;
        mc.player = null;
        assertEquals(-1, render().image.getRGB(0, 0));
        mc.player = player;
    }

    @Test
    void blurFollowsRatioAndEndsWithSuppression() {
        float ratio = fly(ExampleHost.bullet(0));
        // A ratio of 0.24 gives 2+10*0.24=4.4, rounded to 4, as the only radius on the stack.
        assertEquals(List.of(Math.round(2 + 10 * ratio)), List.copyOf(BlurHelper.RADII));
        fade();
        assertTrue(BlurHelper.RADII.isEmpty());
    }

    @Test
    void serverConfigReloadWidensRadiusAndOtherConfigsAreIgnored() {
        ServerConfig.SUPPRESSION_RADIUS.set(8);
        ModConfig other = new ModConfig(ModConfig.Type.CLIENT, new ModConfigSpec.Builder().build());
        // Setting the value and posting Reloading for an unrelated config must leave the radius at
        // 4, so a 6-block bullet adds nothing.
        ExampleHost.MOD_BUS.post(new ModConfigEvent.Reloading(other));
        assertEquals(0, fly(ExampleHost.bullet(6)));

        ExampleHost.setRadius(8);
        // At radius 8 the same bullet gives 0.25*(1-6/8)-0.01=0.0525; the radius is then put back
        // to 4.
        float wide = fly(ExampleHost.bullet(6));
        ExampleHost.setRadius(4);
        assertTrue(wide > 0);
    }
}
