// Stand-in for NeoForge's ModList: the loaded mods are the ids in the system property "mods",
// comma-separated.
package net.neoforged.fml;

import java.util.Arrays;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return Arrays.asList(System.getProperty("mods", "").split(",")).contains(modId);
    }
}
