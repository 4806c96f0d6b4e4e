/*
 * Applies the same zeroing to the m_46722_ and m_46661_ calls inside the m_109018_ method of
 * FogRenderer, returning 0.0F whenever ClientConfig.preventDarkSky() is true.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FogRenderer.class)
public abstract class FogRendererMixin {
	/*
	 * Removes the rain/thunder inputs from the fog color setup when dark skies are disabled.
	 */
	@Redirect(
			remap = false,
			method = "m_109018_",
			at = @At(remap = false, value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_46722_(F)F"),
			require = 0
	)
	private static float norain$removeRainFromFog(ClientLevel level, float partialTicks) {
		// Because of require = 0, a missing call site leaves fog unchanged instead of making the
		// mixin fail.
		return ClientConfig.preventDarkSky() ? 0.0F : level.m_46722_(partialTicks);
	}

	@Redirect(
			remap = false,
			method = "m_109018_",
			at = @At(remap = false, value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_46661_(F)F"),
			require = 0
	)
	private static float norain$removeThunderFromFog(ClientLevel level, float partialTicks) {
		// The option is read on each call, so fog follows the current setting.
		return ClientConfig.preventDarkSky() ? 0.0F : level.m_46661_(partialTicks);
	}
}
