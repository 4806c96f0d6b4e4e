/*
 * Redirects the m_46722_ and m_46661_ calls made inside four listed ClientLevel methods. While
 * ClientConfig.preventDarkSky() is true, these calls return 0.0F. Otherwise they forward
 * partialTicks to the real call. Both redirects share the same method list and read the option on
 * every call, so they switch together.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {
	/*
	 * Replaces the rain and thunder levels read by the client sky calculations with zero
	 * when dark skies are disabled.
	 */
	@Redirect(
			remap = false,
			method = {
					"m_104805_",
					"m_171660_",
					"m_104808_",
					"m_104811_"
			},
			at = @At(remap = false, value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_46722_(F)F"),
			require = 0
	)
	private float norain$removeRainFromSkyCalculations(ClientLevel level, float partialTicks) {
		return ClientConfig.preventDarkSky() ? 0.0F : level.m_46722_(partialTicks);
	}

	/**
	 * With remap = false, the m_ names must match the runtime names literally, and require = 0
	 * lets the mixin load even if no call site matches.
	 */
	@Redirect(
			remap = false,
			method = {
					"m_104805_",
					"m_171660_",
					"m_104808_",
					"m_104811_"
			},
			at = @At(remap = false, value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_46661_(F)F"),
			require = 0
	)
	private float norain$removeThunderFromSkyCalculations(ClientLevel level, float partialTicks) {
		return ClientConfig.preventDarkSky() ? 0.0F : level.m_46661_(partialTicks);
	}
}
