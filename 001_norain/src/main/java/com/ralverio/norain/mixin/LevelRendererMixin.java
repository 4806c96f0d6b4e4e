/*
 * Hides client-side rain by cancelling two weather renderer methods at their entry whenever
 * ClientConfig.hideRainVisuals() returns true. One hook stops the precipitation draw pass and the
 * other stops rain particle ticking. Both read the flag on every call, so a config change takes
 * effect on the next frame or tick.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.WeatherRenderState;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remapping off, the string target and method descriptors must match the runtime class and
 * method names exactly.
 */
@Mixin(targets = "net.minecraft.client.renderer.WeatherEffectRenderer", remap = false)
public abstract class LevelRendererMixin {

    /**
     * require = 1 makes mixin application fail when this descriptor matches no method, instead of
     * silently skipping the hook.
     */
    @Inject(
            method = "render(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/client/renderer/state/WeatherRenderState;)V",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$hidePrecipitation(
            MultiBufferSource source,
            Vec3 vec,
            WeatherRenderState state,
            CallbackInfo info
    ) {
        // Cancelling at HEAD skips the whole method body; when the flag is false the original
        // renderer runs as normal.
        if (ClientConfig.hideRainVisuals()) {
            info.cancel();
        }
    }

    @Inject(
            method = "tickRainParticles(Lnet/minecraft/client/multiplayer/ClientLevel;Lnet/minecraft/client/Camera;ILnet/minecraft/server/level/ParticleStatus;I)V",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$hideRainParticles(
            ClientLevel level,
            Camera camera,
            int ticks,
            ParticleStatus status,
            int layer,
            CallbackInfo info
    ) {
        // Uses the same flag as the render hook, so particles and drawn precipitation are hidden
        // or shown together.
        if (ClientConfig.hideRainVisuals()) {
            info.cancel();
        }
    }
}
