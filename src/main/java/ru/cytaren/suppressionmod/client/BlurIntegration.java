/*
 * Adds screen blur from the optional "blur" mod, reached through reflection, and scales it with a
 * suppression ratio. init checks whether the mod is loaded and looks up BlurHelper methods once.
 * Every public method calls init lazily, so callers need no set order. setSuppressionBlur and
 * disableBlur choose among the same three strategies in the same order: setBlurRadius, then
 * setBlur, then a pushBlur/popBlur stack.
 */
package ru.cytaren.suppressionmod.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;

/**
 * Интеграция с мод "Blur"
 * Добавляет размытие экрана при подавлении
 */
@OnlyIn(Dist.CLIENT)
public class BlurIntegration {
    
    /**
     * True only when the "blur" mod is loaded and BlurHelper resolves; every public method except
     * isBlurAvailable returns early while it is false.
     */
    private static boolean blurModAvailable = false;
    private static boolean initialized = false;
    /**
     * Last radius requested, so a repeated or near-identical request makes no reflective call.
     */
    private static float currentBlurRadius = 0.0f;
    /**
     * Count of pushBlur calls not yet popped; only the push/pop strategy changes it, and
     * setSuppressionBlur leaves it at 1 after a push.
     */
    private static int blurStackDepth = 0;
    
    /**
     * Receiver for every reflective call; while it is null the methods are invoked with a null
     * target.
     */
    private static Object blurHelperInstance = null;
    private static Method pushBlurMethod = null;
    private static Method popBlurMethod = null;
    private static Method setBlurRadiusMethod = null;
    private static Method setBlurMethod = null;
    
    /**
     * Инициализация интеграции с Blur
     */
    public static void init() {
        // Later calls return at once, so the lookup runs at most one time.
        if (initialized) return;
        
        try {
            blurModAvailable = ModList.get().isLoaded("blur");
            
            if (blurModAvailable) {
                try {
                    Class<?> blurHelperClass = Class.forName("com.tterrag.blur.BlurHelper");
                    
                    // Each method is looked up in its own try, so a missing method leaves only its
                    // own field null and the other lookups still run.
                    try {
                        pushBlurMethod = blurHelperClass.getMethod("pushBlur", int.class);
                    } catch (NoSuchMethodException ignored) {}
                    
                    try {
                        popBlurMethod = blurHelperClass.getMethod("popBlur");
                    } catch (NoSuchMethodException ignored) {}
                    
                    try {
                        setBlurRadiusMethod = blurHelperClass.getMethod("setBlurRadius", float.class);
                    } catch (NoSuchMethodException ignored) {}
                    
                    try {
                        setBlurMethod = blurHelperClass.getMethod("setBlur", float.class);
                    } catch (NoSuchMethodException ignored) {}
                    
                    // INSTANCE is read only when a method that applies blur was found; if the read
                    // fails the instance stays null.
                    if (pushBlurMethod != null || setBlurRadiusMethod != null || setBlurMethod != null) {
                        try {
                            Field instanceField = blurHelperClass.getField("INSTANCE");
                            blurHelperInstance = instanceField.get(null);
                        } catch (Exception ignored) {}
                    }
                    
                } catch (ClassNotFoundException e) {
                    blurModAvailable = false;
                }
            }
            
        } catch (Exception e) {
            blurModAvailable = false;
        } finally {
            // Set in finally, so a failed lookup is never retried.
            initialized = true;
        }
    }
    
    /**
     * Установить размытие на основе уровня подавления
     * @param suppressionRatio коэффициент подавления
     */
    public static void setSuppressionBlur(float suppressionRatio) {
        if (!initialized) {
            init();
        }
        
        if (!blurModAvailable) {
            return;
        }
        
        // Ratios above 0.001 map linearly from a floor of 2: a ratio of 0.5 gives 2 + 5 = 7, and 1
        // gives 12. Zero or negative ratios give 0.
        float targetBlurRadius = suppressionRatio > 0.001f ? 2.0f + suppressionRatio * 10.0f : 0.0f;
        
        // Changes under 0.01 are ignored; for example, a cached 7.0 and a target of 7.005 make no
        // call.
        if (Math.abs(currentBlurRadius - targetBlurRadius) < 0.01f) {
            return;
        }
        
        // A drop from a positive radius to zero clears the blur instead of setting a radius of 0.
        if (currentBlurRadius > 0 && targetBlurRadius <= 0) {
            disableBlur();
            currentBlurRadius = 0;
            return;
        }
        
        currentBlurRadius = targetBlurRadius;
        
        if (targetBlurRadius <= 0) {
            disableBlur();
            return;
        }
        
        try {
            if (setBlurRadiusMethod != null) {
                if (blurHelperInstance != null) {
                    setBlurRadiusMethod.invoke(blurHelperInstance, targetBlurRadius);
                } else {
                    setBlurRadiusMethod.invoke(null, targetBlurRadius);
                }
            } else if (setBlurMethod != null) {
                if (blurHelperInstance != null) {
                    setBlurMethod.invoke(blurHelperInstance, targetBlurRadius);
                } else {
                    setBlurMethod.invoke(null, targetBlurRadius);
                }
            } else if (pushBlurMethod != null && popBlurMethod != null) {
                // Earlier pushes are popped first so that only one blur layer stays on the stack;
                // the float radius is then rounded, so 7.4 is pushed as 7.
                while (blurStackDepth > 0) {
                    if (blurHelperInstance != null) {
                        popBlurMethod.invoke(blurHelperInstance);
                    } else {
                        popBlurMethod.invoke(null);
                    }
                    blurStackDepth--;
                }
                int radius = Math.round(targetBlurRadius);
                if (blurHelperInstance != null) {
                    pushBlurMethod.invoke(blurHelperInstance, radius);
                } else {
                    pushBlurMethod.invoke(null, radius);
                }
                blurStackDepth = 1;
            }
        } catch (Exception e) {
            // Ignore errors
        }
    }
    
    /**
     * Сбросить размытие
     */
    public static void disableBlur() {
        if (!initialized) {
            init();
        }
        
        if (!blurModAvailable) {
            return;
        }
        
        try {
            if (setBlurRadiusMethod != null) {
                if (blurHelperInstance != null) {
                    setBlurRadiusMethod.invoke(blurHelperInstance, 0.0f);
                } else {
                    setBlurRadiusMethod.invoke(null, 0.0f);
                }
            } else if (setBlurMethod != null) {
                if (blurHelperInstance != null) {
                    setBlurMethod.invoke(blurHelperInstance, 0.0f);
                } else {
                    setBlurMethod.invoke(null, 0.0f);
                }
            } else if (popBlurMethod != null) {
                while (blurStackDepth > 0) {
                    if (blurHelperInstance != null) {
                        popBlurMethod.invoke(blurHelperInstance);
                    } else {
                        popBlurMethod.invoke(null);
                    }
                    blurStackDepth--;
                }
            }
        } catch (Exception e) {
            // Ignore errors
        }
        
        // The cached state is reset even when a reflective call threw, so the next non-zero ratio
        // always applies blur again.
        currentBlurRadius = 0;
        blurStackDepth = 0;
    }
    
    /**
     * Проверить, доступен ли мод Blur
     */
    public static boolean isBlurAvailable() {
        if (!initialized) {
            init();
        }
        return blurModAvailable;
    }
}
