// Stand-in for Minecraft's level: it rains and thunders at full strength.
package net.minecraft.world.level;

public class Level {
    protected float rainLevel = 1.0F;
    protected float thunderLevel = 1.0F;

    public float getRainLevel(float partialTicks) {
        return rainLevel;
    }

    public float getThunderLevel(float partialTicks) {
        return thunderLevel;
    }
}
