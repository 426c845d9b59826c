/*
 * Darkens the screen and draws a black edge vignette after the GUI renders, with strength
 * following the suppression ratio from the handler given to setHandler. onRenderGui passes the
 * ratio to the blur integration, picks a level from 0 to 2, and rebuilds the cached colour,
 * vignette size and step count when the ratio, alpha or shorter screen side changes. It then fills
 * the screen and calls drawOptimizedVignette, which reads those cached fields. Nothing is drawn
 * while the handler is null.
 */
package ru.cytaren.suppressionmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import ru.cytaren.suppressionmod.client.BlurIntegration;

@EventBusSubscriber(modid = "suppressionmod", value = Dist.CLIENT)
public class SuppressionOverlay {
    
    private static int currentLevel = 0;
    
    // КЭШИРОВАНИЕ ДЛЯ ПРОИЗВОДИТЕЛЬНОСТИ
    private static float cachedIntensity = 0;
    private static float cachedAlpha = 0;
    private static int cachedColor = 0;
    private static int cachedVignetteSize = 0;
    private static int cachedSteps = 0;
    private static int cachedMinSide = 0;
    
    // ПРЕДВЫЧИСЛЕННЫЕ КОНСТАНТЫ
    private static final float[] ALPHA_BY_LEVEL = {0.3f, 0.5f, 0.85f};
    private static final float[] VIGNETTE_SIZE_BY_LEVEL = {0.2f, 0.25f, 0.35f};
    private static final int[] STEPS_BY_LEVEL = {15, 20, 30};
    private static final int[] COLORS_BY_LEVEL = {0x40000000, 0x60000000, 0xA0000000};
    
    private static BulletSuppressionHandler handler;
    
    public static void setHandler(BulletSuppressionHandler h) {
        handler = h;
        // СБРОС КЭША ПРИ СМЕНЕ ОБРАБОТЧИКА
        cachedIntensity = 0;
        cachedAlpha = 0;
    }
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (handler == null) return;
        
        float suppressionRatio = handler.getSuppressionRatio();
        // Called before the 0.01 cutoff so the blur still receives ratios too small to draw.
        BlurIntegration.setSuppressionBlur(suppressionRatio);
        if (suppressionRatio <= 0.01f) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;
        
        // ОПРЕДЕЛЕНИЕ УРОВНЯ ПОДАВЛЕНИЯ
        if (suppressionRatio > 0.66f) {
            currentLevel = 2;
        } else if (suppressionRatio > 0.33f) {
            currentLevel = 1;
        } else {
            currentLevel = 0;
        }
        
        // КЭШИРОВАННЫЙ РЕНДЕРИНГ
        GuiGraphics g = event.getGuiGraphics();
        int w = g.guiWidth();
        int h = g.guiHeight();
        
        // For example, ratio 0.8 gives level 2, so alpha = 0.64 * 0.85 = 0.544.
        float alpha = suppressionRatio * suppressionRatio * ALPHA_BY_LEVEL[currentLevel];
        
        // ОБНОВЛЕНИЕ КЭША ТОЛЬКО ПРИ ИЗМЕНЕНИИ ИНТЕНСИВНОСТИ ИЛИ РАЗМЕРА ЭКРАНА
        if (suppressionRatio != cachedIntensity || alpha != cachedAlpha || Math.min(w, h) != cachedMinSide) {
            cachedIntensity = suppressionRatio;
            cachedAlpha = alpha;
            cachedMinSide = Math.min(w, h);
            
            // The level colour keeps only its low 24 bits, which are zero in the table, so the
            // fill is black. The top byte comes from alpha, so 0.544 gives min(255, 108) = 108.
            cachedColor = (Math.min(255, (int)(alpha * 200)) << 24) | (COLORS_BY_LEVEL[currentLevel] & 0x00FFFFFF);
            // For example, a shorter side of 240 at level 2 gives 240 * 0.35 = 84 pixels.
            cachedVignetteSize = (int)(Math.min(w, h) * VIGNETTE_SIZE_BY_LEVEL[currentLevel]);
            cachedSteps = STEPS_BY_LEVEL[currentLevel];
        }
        
        // ЗАТЕМНЕНИЕ ВСЕГО ЭКРАНА
        g.fill(0, 0, w, h, cachedColor);
        
        // ОПТИМИЗИРОВАННАЯ ВИНЬЕТИРОВКА
        drawOptimizedVignette(g, w, h, suppressionRatio);
    }
    
    private static void drawOptimizedVignette(GuiGraphics g, int w, int h, float intensity) { 
        // Ratios from 0.01 up to 0.1 still get the full-screen fill, but no vignette.
        if (intensity < 0.1f) return; // РАННИЙ ВЫХОД
        
        int vSize = cachedVignetteSize;
        int steps = cachedSteps;
        // ОГРАНИЧЕНИЕ МАКСИМАЛЬНОГО КОЛИЧЕСТВА ШАГОВ
        if (steps > 35) steps = 35;
        float vignetteAlpha = intensity * 0.9f; // ПРЕДВЫЧИСЛЕНО
        
        // Each step draws four bands of about vSize/steps pixels, stepping inward from every edge.
        // Alpha falls quadratically, so the outermost band is darkest. With vSize 84 and 30 steps,
        // band 0 covers 0 to 2. At intensity 0.8 its alpha byte is (int)(0.72 * 140) = 100. Bands
        // overlap in the corners, which makes the corners darker.
        for (int i = 0; i < steps; i++) {
            float ratio = 1.0f - (float)i / steps;
            float alpha = vignetteAlpha * ratio * ratio;
            int color = ((int)(alpha * 140)) << 24;
            
            // ПРЕДВЫЧИСЛЕННЫЕ КООРДИНАТЫ
            int topY1 = vSize * i / steps;
            int topY2 = vSize * (i + 1) / steps;
            int bottomY1 = h - vSize * (i + 1) / steps;
            int bottomY2 = h - vSize * i / steps;
            
            int leftX1 = vSize * i / steps;
            int leftX2 = vSize * (i + 1) / steps;
            int rightX1 = w - vSize * (i + 1) / steps;
            int rightX2 = w - vSize * i / steps;
            
            // ПРОВЕРКА НА ВАЛИДНОСТЬ
            if (topY2 > 0) g.fill(0, topY1, w, topY2, color);
            if (bottomY1 < h) g.fill(0, bottomY1, w, bottomY2, color);
            if (leftX2 > 0) g.fill(leftX1, 0, leftX2, h, color);
            if (rightX1 < w) g.fill(rightX1, 0, rightX2, h, color);
        }
    }
}
