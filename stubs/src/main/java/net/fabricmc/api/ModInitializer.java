// Stand-in for the Fabric loader's net.fabricmc.api.ModInitializer: the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
