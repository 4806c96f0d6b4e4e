// Stand-in for Minecraft's level under its intermediary name: rain and thunder at full strength.
package net.minecraft;

public class class_1937 {
    public float method_8430(float tickDelta) {
        return 1.0F;
    }

    public float method_8478(float tickDelta) {
        return 1.0F;
    }
}
