// Stand-in for NeoForge's ModConfigSpec: a value holds its default until set.
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {

    public static class Builder {
        /**
         * Ignores path, min and max, which NeoForge's builder stores and enforces.
         */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }

    public static class DoubleValue {
        private double value;

        DoubleValue(double defaultValue) {
            this.value = defaultValue;
        }

        public double get() {
            return value;
        }

        public void set(double value) {
            this.value = value;
        }
    }
}
