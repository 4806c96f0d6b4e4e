/*
 * Skips weather drawing and weather particle ticking when hideRainVisuals is on. One handler
 * covers the render method names and another covers the tick and particle-spawn names. Each
 * cancels its target at the head, with require = 0 so names absent from the target class are
 * ignored.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.WeatherEffectRenderer", remap = false, priority = 900)
public abstract class WeatherEffectRendererMixin {
    @Inject(
            method = {"render", "renderWeather", "renderSnowAndRain"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$hideWeatherRendering(CallbackInfo callback) {
        // The same switch covers both rain and snow drawing when the target is renderSnowAndRain.
        if (ClientConfig.hideRainVisuals()) {
            callback.cancel();
        }
    }

    @Inject(
            method = {"tickParticles", "tickRain", "tickRainSplashing", "tickRainParticles", "addWeatherParticlesAndSound"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$hideWeatherParticles(CallbackInfo callback) {
        // Cancelling addWeatherParticlesAndSound ties whatever that method does to hideRainVisuals
        // rather than to muteRainSounds.
        if (ClientConfig.hideRainVisuals()) {
            callback.cancel();
        }
    }
}
