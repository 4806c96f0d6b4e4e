/*
 * Hooks the end of each client tick to poll the config file for edits, using a counter to throttle
 * how often ClientConfig.reloadIfChanged() runs.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.Minecraft", priority = 900, remap = false)
public abstract class MinecraftMixin {

    /**
     * Counts ticks since the last reload check and starts at 0.
     */
    @Unique
    private int norain$configReloadTicker;

    // Checks the config for changes only once every 20 calls
    @Inject(method = "tick", at = @At(value = "TAIL", remap = false), require = 0, remap = false)
    private void norain$reloadConfigIfChanged(CallbackInfo info) {
        // Pre-increment means calls 1 through 19 return early and the 20th reaches the reload.
        if (++norain$configReloadTicker < 20) {
            return;
        }

        norain$configReloadTicker = 0;
        ClientConfig.reloadIfChanged();
    }
}
