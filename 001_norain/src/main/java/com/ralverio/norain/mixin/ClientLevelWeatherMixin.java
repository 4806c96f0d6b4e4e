/*
 * Forces the client level's rain and thunder strength queries to return zero when preventDarkSky
 * is on, so the sky and light do not darken. Each handler runs at the head of its target and, when
 * the setting is off, lets the original method run unchanged. Both method names are listed with
 * require = 0, so whichever exists is patched and a missing one does not fail loading.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.multiplayer.ClientLevel", remap = false, priority = 900)
public abstract class ClientLevelWeatherMixin {
    @Inject(
            method = {"getRainLevel", "getRainGradient"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$clearClientRainLevel(CallbackInfoReturnable<Float> callback) {
        if (ClientConfig.preventDarkSky()) {
            // Setting a return value on a cancellable callback also skips the original method
            // body.
            callback.setReturnValue(0.0F);
        }
    }

    @Inject(
            method = {"getThunderLevel", "getThunderGradient"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$clearClientThunderLevel(CallbackInfoReturnable<Float> callback) {
        if (ClientConfig.preventDarkSky()) {
            callback.setReturnValue(0.0F);
        }
    }
}
