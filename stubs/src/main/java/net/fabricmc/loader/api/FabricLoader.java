package net.fabricmc.loader.api;

import java.util.Arrays;

/**
 * Stand-in for Fabric Loader. The loaded mods are the ids listed, comma-separated, in the system
 * property {@code fabric.mods}, which plays the part of the mods folder.
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return Arrays.asList(System.getProperty("fabric.mods", "").split(",")).contains(id);
    }
}
