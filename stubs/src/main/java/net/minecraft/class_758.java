// Stand-in for Minecraft's fog setup under its intermediary name: how much the weather darkens
// the fog, 0 when clear.
package net.minecraft;

public class class_758 {
    public static float method_3210(class_638 world, float tickDelta) {
        return world.method_8430(tickDelta) * 0.3125F + world.method_8478(tickDelta) * 0.3125F;
    }
}
