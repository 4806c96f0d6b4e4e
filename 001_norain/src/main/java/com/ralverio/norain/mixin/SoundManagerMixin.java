/*
 * Drops rain and thunder sounds before they start when muteRainSounds is on. Both the immediate
 * and the delayed play paths are intercepted, each under two method descriptors with require = 0,
 * and both defer to one static test of the sound's identifier. Only four vanilla sound ids in the
 * minecraft namespace are muted; every other sound, including look-alike ids from other
 * namespaces, plays.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.sounds.SoundManager", remap = false, priority = 900)
public abstract class SoundManagerMixin {
    @Inject(
            method = {
                    "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V",
                    "m_120367_(Lnet/minecraft/client/resources/sounds/SoundInstance;)V"
            },
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$muteImmediate(SoundInstance soundInstance, CallbackInfo callback) {
        // Cancelling at the head means the sound is never queued or played.
        if (norain$shouldMute(soundInstance)) {
            callback.cancel();
        }
    }

    @Inject(
            method = {
                    "playDelayed(Lnet/minecraft/client/resources/sounds/SoundInstance;I)V",
                    "m_120369_(Lnet/minecraft/client/resources/sounds/SoundInstance;I)V"
            },
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$muteDelayed(SoundInstance soundInstance, int delay, CallbackInfo callback) {
        // Same test as the immediate path; the delay value is not used.
        if (norain$shouldMute(soundInstance)) {
            callback.cancel();
        }
    }

    private static boolean norain$shouldMute(SoundInstance soundInstance) {
        // A null sound instance is passed through to the original method untouched.
        if (!ClientConfig.muteRainSounds() || soundInstance == null) {
            return false;
        }

        Identifier identifier = soundInstance.getIdentifier();
        // The namespace check keeps sounds from other namespaces playing, even if their path
        // matches, such as a weather.rain id under another namespace.
        if (identifier == null || !"minecraft".equals(identifier.getNamespace())) {
            return false;
        }

        // Example: minecraft:weather.rain.above has path "weather.rain.above" and is muted.
        // Thunder and lightning-impact sounds also follow this rain setting.
        return switch (identifier.getPath()) {
            case "weather.rain", "weather.rain.above", "entity.lightning_bolt.thunder", "entity.lightning_bolt.impact" -> true;
            default -> false;
        };
    }
}
