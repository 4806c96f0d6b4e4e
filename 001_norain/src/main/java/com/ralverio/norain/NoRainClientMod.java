/*
 * Registers a client-only config file and, on the Forge event bus, silences four weather sounds
 * while ClientConfig.muteRainSounds() is on.
 */
package com.ralverio.norain;

import com.ralverio.norain.config.ClientConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(NoRainClientMod.MOD_ID)
public final class NoRainClientMod {
	public static final String MOD_ID = "norain";

	public NoRainClientMod() {
		// The config is only registered on the client.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			// The file is named from MOD_ID, giving norain-client.toml.
			ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, MOD_ID + "-client.toml");
		}
	}

	@Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class ClientSoundEvents {
		private ClientSoundEvents() {
		}

		@SubscribeEvent
		public static void onPlaySound(PlaySoundEvent event) {
			// With muting off, every sound passes through unchanged.
			if (!ClientConfig.muteRainSounds()) {
				return;
			}

			String soundName = event.getName();
			// Matching is exact string equality, so any name other than these four is left alone.
			if ("weather.rain".equals(soundName)
					|| "weather.rain.above".equals(soundName)
					|| "entity.lightning_bolt.thunder".equals(soundName)
					|| "entity.lightning_bolt.impact".equals(soundName)) {
				// A null sound means nothing plays for this event, and the event itself is not
				// cancelled.
				event.setSound(null);
			}
		}
	}
}
