/*
 * Polls the config file from the client tick. A counter added to the game class calls
 * ClientConfig.reloadIfChanged once every 100 ticks, so most ticks do no file access, and edits
 * take effect after up to 100 ticks.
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
    @Unique
    private int norain$configReloadTicker;

    @Inject(method = "tick", at = @At(value = "TAIL", remap = false), require = 0, remap = false)
    private void norain$reloadConfigIfChanged(CallbackInfo callback) {
        norain$configReloadTicker++;
        // Resetting to 0 keeps the counter bounded and restarts the 100-tick wait.
        if (norain$configReloadTicker >= 100) {
            norain$configReloadTicker = 0;
            ClientConfig.reloadIfChanged();
        }
    }
}
