/*
 * Adds a private counter to the targeted class. After each call to its method_1574 finishes, the
 * counter advances so that ClientConfig.reloadIfChanged runs only on every twentieth call.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_310", remap = false)
public abstract class MinecraftClientMixin {
    @Unique
    private int norain$configReloadTicker;

    // Checks the config for changes once every 20 client ticks
    @Inject(
            method = "method_1574()V",
            at = @At(value = "TAIL", remap = false),
            require = 1,
            remap = false
    )
    private void norain$reloadConfigIfChanged(CallbackInfo info) {
        // The counter is reset before the reload, so calls 1 to 19 only count and call 20 reloads.
        // The reset still happens if reloadIfChanged throws.
        if (++this.norain$configReloadTicker >= 20) {
            this.norain$configReloadTicker = 0;
            ClientConfig.reloadIfChanged();
        }
    }
}
