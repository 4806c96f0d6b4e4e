/*
 * Redirects the two float-returning calls that class_758.method_3210 makes on a class_638
 * instance. While ClientConfig.preventDarkSky() is true, each call yields 0.0f. Otherwise each
 * call passes through to the original method unchanged.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.class_758", priority = 900)
public abstract class BackgroundRendererMixin {
	/**
	 * With require = 0, a missing call site does not stop the mixin from loading. The setting is
	 * queried on every redirected call rather than captured once.
	 */
	@Redirect(method = "method_3210", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8430(F)F"), require = 0)
	private static float norain$clearRainFog(class_638 world, float tickDelta) {
		return ClientConfig.preventDarkSky() ? 0.0f : world.method_8430(tickDelta);
	}

	@Redirect(method = "method_3210", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8478(F)F"), require = 0)
	private static float norain$clearThunderFog(class_638 world, float tickDelta) {
		return ClientConfig.preventDarkSky() ? 0.0f : world.method_8478(tickDelta);
	}
}
