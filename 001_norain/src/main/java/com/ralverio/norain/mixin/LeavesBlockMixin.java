/*
 * Stops leaves from spawning water drip particles when hideLeafDrips is on, by cancelling either
 * drip method at its start.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.block.LeavesBlock", remap = false, priority = 900)
public abstract class LeavesBlockMixin {
    @Inject(
            method = {"spawnWaterParticle", "spawnWaterDripParticle"},
            at = @At(value = "HEAD", remap = false),
            cancellable = true,
            require = 0,
            remap = false
    )
    private static void norain$hideOnlyLeafRainDrips(CallbackInfo callback) {
        if (ClientConfig.hideLeafDrips()) {
            // Cancelling at the head skips the whole particle spawn; with the setting off, the
            // method runs as usual.
            callback.cancel();
        }
    }
}
