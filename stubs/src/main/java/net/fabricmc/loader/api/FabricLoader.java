// Stand-in for the Fabric loader's net.fabricmc.loader.api.FabricLoader: tells which mods are loaded.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void addMod(String id) {
        mods.add(id);
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}
