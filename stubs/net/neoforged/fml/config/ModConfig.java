// Stand-in for NeoForge's ModConfig: a registered config spec.
package net.neoforged.fml.config;

public class ModConfig {

    private final IConfigSpec spec;

    public ModConfig(Type type, IConfigSpec spec) {
        this.spec = spec;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public enum Type {
        CLIENT,
        SERVER
    }
}
