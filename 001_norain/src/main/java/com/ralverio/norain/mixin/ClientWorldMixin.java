/*
 * Applies the same zeroing to the method_8430 and method_8478 calls made inside four class_638
 * methods. While preventDarkSky() holds, each of those computations sees 0.0f instead of the
 * world's value.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.class_638", priority = 900)
public abstract class ClientWorldMixin {
	/**
	 * One redirect covers all four listed methods, and require = 0 lets any method lacking this
	 * call be skipped without an error. These handlers are instance methods because their target
	 * methods are not static.
	 */
	@Redirect(method = {"method_23783", "method_23777", "method_23785", "method_23787"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8430(F)F"), require = 0)
	private float norain$clearRainSky(class_638 world, float tickDelta) {
		return ClientConfig.preventDarkSky() ? 0.0f : world.method_8430(tickDelta);
	}

	@Redirect(method = {"method_23783", "method_23777", "method_23785", "method_23787"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_8478(F)F"), require = 0)
	private float norain$clearThunderSky(class_638 world, float tickDelta) {
		return ClientConfig.preventDarkSky() ? 0.0f : world.method_8478(tickDelta);
	}
}
