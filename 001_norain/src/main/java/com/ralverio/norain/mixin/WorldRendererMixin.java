/*
 * Cancels two class_761 methods at their start whenever ClientConfig.hideRainVisuals() is true, so
 * neither body runs. When the setting is false, both methods proceed unchanged.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.class_4184;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_761", priority = 900)
public abstract class WorldRendererMixin {
	/**
	 * cancellable = true is what allows info.cancel(). Because the target returns void, cancelling
	 * at HEAD returns before any of its code executes.
	 */
	@Inject(method = "method_22714", at = @At("HEAD"), cancellable = true, require = 0)
	private void norain$hideWeather(
		class_765 lightmapTextureManager,
		float tickDelta,
		double x,
		double y,
		double z,
		CallbackInfo info
	) {
		if (ClientConfig.hideRainVisuals()) {
			info.cancel();
		}
	}

	@Inject(method = "method_22713", at = @At("HEAD"), cancellable = true, require = 0)
	private void norain$skipRainSplashing(class_4184 camera, CallbackInfo info) {
		if (ClientConfig.hideRainVisuals()) {
			info.cancel();
		}
	}
}
