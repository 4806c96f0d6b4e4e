// Stand-in for Minecraft's client level under its intermediary name; method_23777 is how much
// the weather darkens the sky, 0 when clear.
package net.minecraft;

public class class_638 extends class_1937 {
    public float method_23777(float tickDelta) {
        return method_8430(tickDelta) * 0.3125F + method_8478(tickDelta) * 0.3125F;
    }
}
