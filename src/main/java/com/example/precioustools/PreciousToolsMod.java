/*
 * Fabric entry point: when the loader initializes the mod, it first loads the configuration from
 * disk, then logs a startup message.
 */
package com.example.precioustools;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreciousToolsMod implements ModInitializer {
    public static final String MOD_ID = "precioustools";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModConfig.load();
        LOGGER.info("Precious Tools mod has been initialized!");
    }
}
