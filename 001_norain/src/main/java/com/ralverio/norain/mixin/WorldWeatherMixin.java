/*
 * When ClientConfig.preventDarkSky() is true, two float-returning methods of the targeted class
 * are forced to return 0.0. This applies only to instances that are also class_638; other
 * instances keep their normal result. Priority 900 is below Mixin's default of 1000.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.class_1937", priority = 900, remap = false)
public abstract class WorldWeatherMixin {
    @Inject(
            method = "method_8430(F)F",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$clearRainGradient(float tickDelta, CallbackInfoReturnable<Float> returnable) {
        // The cast to Object lets instanceof compile against the mixin type. setReturnValue also
        // cancels the call, so the original computation never runs here.
        if (ClientConfig.preventDarkSky() && ((Object) this) instanceof class_638) {
            returnable.setReturnValue(0.0F);
        }
    }

    @Inject(
            method = "method_8478(F)F",
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void norain$clearThunderGradient(float tickDelta, CallbackInfoReturnable<Float> returnable) {
        // This is the same check as the method above, so with the setting on, both methods return
        // 0.0 together for those instances.
        if (ClientConfig.preventDarkSky() && ((Object) this) instanceof class_638) {
            returnable.setReturnValue(0.0F);
        }
    }
}
