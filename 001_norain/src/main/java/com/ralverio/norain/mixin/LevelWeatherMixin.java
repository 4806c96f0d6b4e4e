/*
 * Forces rain and thunder strength to zero at the base Level class when preventDarkSky is on, but
 * only for client levels. This catches calls that reach Level's own methods rather than a
 * ClientLevel override. Each handler returns early with 0 only when both the setting and the
 * instance check pass; otherwise the original runs.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.Level", remap = false, priority = 900)
public abstract class LevelWeatherMixin {
    @Inject(
            method = {"getRainLevel", "getRainGradient"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$clearRainLevel(CallbackInfoReturnable<Float> callback) {
        // this is cast to Object because the mixin class has no compile-time relation to
        // ClientLevel. The check keeps server levels in the same JVM reporting real weather.
        if (ClientConfig.preventDarkSky() && ((Object) this) instanceof ClientLevel) {
            callback.setReturnValue(0.0F);
        }
    }

    @Inject(
            method = {"getThunderLevel", "getThunderGradient"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void norain$clearThunderLevel(CallbackInfoReturnable<Float> callback) {
        if (ClientConfig.preventDarkSky() && ((Object) this) instanceof ClientLevel) {
            callback.setReturnValue(0.0F);
        }
    }
}
