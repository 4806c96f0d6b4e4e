/*
 * Cancels the leaf block's client display tick at its head while hideLeafDrips is on, which skips
 * the whole method body, not just the drip particles. Two method names are tried, and require = 0
 * lets the game load if neither matches.
 */
package com.ralverio.norain.mixin;

import com.ralverio.norain.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.block.LeavesBlock", priority = 900, remap = false)
public abstract class LeavesBlockMixin {
    @Inject(
        method = {"animateTick", "randomDisplayTick"},
        at = @At(value = "HEAD", remap = false),
        cancellable = true,
        require = 0,
        remap = false
    )
    private void norain$hideLeafRainDrips(CallbackInfo callback) {
        if (ClientConfig.hideLeafDrips()) {
            callback.cancel();
        }
    }
}
