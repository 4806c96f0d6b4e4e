/*
 * Stops rain and lightning sounds before the sound manager handles them. Both the immediate and
 * the delayed play entry points are hooked at their head. A call is cancelled when muting is on
 * and the sound's identifier, read by reflection, is in a fixed set. The reflective accessor is
 * looked up once when the class initializes; if none is found, nothing is muted.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.sounds.SoundManager", priority = 900, remap = false)
public abstract class SoundManagerMixin {
    /**
     * Namespaced and bare forms are both listed, so the check matches whichever form the
     * identifier's toString returns. Matching is exact, so any other sound passes through.
     */
    private static final Set<String> NORAIN$WEATHER_SOUNDS = Set.of(
        "minecraft:weather.rain",
        "minecraft:weather.rain.above",
        "minecraft:entity.lightning_bolt.thunder",
        "minecraft:entity.lightning_bolt.impact",
        "weather.rain",
        "weather.rain.above",
        "entity.lightning_bolt.thunder",
        "entity.lightning_bolt.impact"
    );

    /**
     * Resolved once; a null value turns muting off quietly instead of failing on every sound.
     */
    private static final Method NORAIN$LOCATION_METHOD = norain$findLocationMethod();

    /**
     * Each list holds two names with the same descriptor. With require = 0, loading still succeeds
     * when no name matches, and the hook just never runs.
     */
    @Inject(
        method = {"m_120367_(Lnet/minecraft/client/resources/sounds/SoundInstance;)V", "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V"},
        at = @At(value = "HEAD", remap = false),
        cancellable = true,
        require = 0,
        remap = false
    )
    private void norain$muteImmediate(SoundInstance sound, CallbackInfo callback) {
        if (norain$shouldMute(sound)) {
            callback.cancel();
        }
    }

    @Inject(
        method = {"m_120369_(Lnet/minecraft/client/resources/sounds/SoundInstance;I)V", "playDelayed(Lnet/minecraft/client/resources/sounds/SoundInstance;I)V"},
        at = @At(value = "HEAD", remap = false),
        cancellable = true,
        require = 0,
        remap = false
    )
    private void norain$muteDelayed(SoundInstance sound, int delay, CallbackInfo callback) {
        if (norain$shouldMute(sound)) {
            callback.cancel();
        }
    }

    private static boolean norain$shouldMute(SoundInstance sound) {
        // Checking the toggle first avoids the reflective call while muting is off.
        if (!ClientConfig.muteRainSounds() || sound == null) {
            return false;
        }

        String location = norain$getSoundLocation(sound);
        return location != null && NORAIN$WEATHER_SOUNDS.contains(location);
    }

    private static Method norain$findLocationMethod() {
        // Tries SRG, Mojang and intermediary names in turn.
        for (String name : new String[] {"m_7904_", "getLocation", "getId", "method_4775"}) {
            try {
                return SoundInstance.class.getMethod(name);
            } catch (NoSuchMethodException | SecurityException ignored) {
                // Try the next known name.
            }
        }
        return null;
    }

    private static String norain$getSoundLocation(Object sound) {
        if (NORAIN$LOCATION_METHOD == null) {
            return null;
        }
        try {
            Object identifier = NORAIN$LOCATION_METHOD.invoke(sound);
            // For example, an identifier printing as minecraft:weather.rain matches the set. Any
            // exception from the call is swallowed and the sound plays.
            return identifier == null ? null : identifier.toString();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }
}
