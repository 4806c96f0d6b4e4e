// Stand-in for Minecraft's client level. Each read takes the weather straight from the level, so
// each hook on it shows on its own.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The client's own weather reads. */
    public float getRainLevel() {
        return rainLevel;
    }

    public float getThunderLevel() {
        return thunderLevel;
    }

    /** The rain and thunder reads under their obfuscated names. */
    public float m_46722_(float partialTicks) {
        return rainLevel;
    }

    public float m_46661_(float partialTicks) {
        return thunderLevel;
    }

    /** How much the weather darkens the sky: 0 when clear. */
    public float m_104805_(float partialTicks) {
        return m_46722_(partialTicks) * 0.3125F + m_46661_(partialTicks) * 0.3125F;
    }
}
