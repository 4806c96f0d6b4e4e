// Stand-in for Minecraft's fog setup: how much the weather darkens the fog, 0 when clear.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;

public class FogRenderer {
    public static float m_109018_(ClientLevel level, float partialTicks) {
        return level.m_46722_(partialTicks) * 0.3125F + level.m_46661_(partialTicks) * 0.3125F;
    }
}
