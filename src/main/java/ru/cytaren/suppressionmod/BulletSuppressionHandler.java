/*
 * Keeps a suppression value that passing projectiles raise and that fades every client tick. Each
 * post tick loads the radius, per-bullet amount and decay from ClientConfigState when the cache is
 * unset (at first and after invalidateCache), adds each qualifying projectile's share, then caps
 * and decays the total that getSuppressionRatio returns.
 */
package ru.cytaren.suppressionmod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import ru.cytaren.suppressionmod.client.ClientConfigState;

@OnlyIn(Dist.CLIENT)
public class BulletSuppressionHandler {

    // Projectiles slower than this (squared, blocks per tick) are lying still.
    private static final double MIN_SPEED_SQR = 1.0E-4;

    private float suppression = 0;

    // Config values, read again after invalidateCache().
    private boolean cacheValid = false;
    private double radius;
    private double perBullet;
    private double decay;

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player or level the value is reset, so nothing carries over.
        if (mc.player == null || mc.level == null) {
            suppression = 0;
            return;
        }

        if (!cacheValid) {
            radius = ClientConfigState.getSuppressionRadius();
            perBullet = ClientConfigState.getSuppressionPerBullet();
            decay = ClientConfigState.getDecayPerTick();
            cacheValid = true;
        }

        // Each moving bullet of someone else adds more the nearer it passes.
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof Projectile projectile)) continue;
            if (projectile.getDeltaMovement().lengthSqr() <= MIN_SPEED_SQR) continue;
            // Only the player's own shots are skipped; unowned projectiles still count.
            if (projectile.getOwner() == mc.player) continue;

            double distance = Math.sqrt(projectile.distanceToSqr(mc.player));
            if (distance < radius) {
                // The share falls linearly with distance: radius 4 and 0.25 per bullet give 0.25
                // at 0 blocks, 0.1875 at 1, and nothing from 4 on.
                suppression += (float) (perBullet * (1.0 - distance / radius));
            }
        }

        // Capping before the decay keeps the result between 0 and 1 minus the decay: a tick
        // summing to 2.5 ends at 0.99 with decay 0.01.
        suppression = Math.max(0, Math.min(1, suppression) - (float) decay);
    }

    public float getSuppressionRatio() {
        return suppression;
    }

    public void invalidateCache() {
        cacheValid = false;
    }
}
