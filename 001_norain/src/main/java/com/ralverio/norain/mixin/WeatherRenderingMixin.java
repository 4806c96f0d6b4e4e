/*
 * Cancels two target methods at their start whenever ClientConfig.hideRainVisuals() returns true,
 * so neither body runs. When it returns false, both run unchanged. The setting is read on every
 * call, so a reloaded config takes effect on the next call.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.class_12077;
import net.minecraft.class_243;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_9976", remap = false)
public abstract class WeatherRenderingMixin {
    /**
     * With require = 1, Mixin application fails if this head injection finds no match, instead of
     * leaving the method silently unpatched.
     */
    @Inject(
            method = "method_62320(Lnet/minecraft/class_4597;Lnet/minecraft/class_243;Lnet/minecraft/class_12077;)V",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$hidePrecipitation(class_4597 vertexConsumers, class_243 cameraPos, class_12077 weatherState, CallbackInfo info) {
        // A void method cancelled at HEAD is skipped entirely. The parameters only match the
        // target signature and are not used.
        if (ClientConfig.hideRainVisuals()) {
            info.cancel();
        }
    }

    @Inject(
            method = "method_62319(Lnet/minecraft/class_638;Lnet/minecraft/class_4184;ILnet/minecraft/class_4066;I)V",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$hideWeatherParticles(class_638 world, class_4184 camera, int ticks, class_4066 particleStatus, int layer, CallbackInfo info) {
        // This uses the same flag as the method above, so both targets are suppressed or run
        // together.
        if (ClientConfig.hideRainVisuals()) {
            info.cancel();
        }
    }
}
