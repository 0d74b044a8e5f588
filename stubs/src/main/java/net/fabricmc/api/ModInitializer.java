// Stand-in for Fabric Loader's ModInitializer, which no registry here serves: the one member the mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
