/*
 * Client entry point that runs the one-time config setup when the client mod initializes.
 */
package com.ralverio.norain;

import com.ralverio.norain.config.ClientConfig;

import net.fabricmc.api.ClientModInitializer;

public final class NoRainClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loads the config file and starts its watcher thread; later calls to initialize do
        // nothing.
        ClientConfig.initialize();
    }
}
