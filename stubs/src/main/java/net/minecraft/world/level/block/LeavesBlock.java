// Stand-in for Minecraft's leaves: each display tick drips water from them.
package net.minecraft.world.level.block;

import host.Game;

public class LeavesBlock {
    public void animateTick() {
        spawnWaterParticle();
    }

    public static void spawnWaterParticle() {
        Game.record("leaf drip");
    }
}
