// Stand-in for Minecraft's weather renderer under its intermediary name: it draws rain and
// spawns splashes.
package net.minecraft;

import host.Game;

public class class_9976 {
    public void method_62320(class_4597 vertexConsumers, class_243 cameraPos, class_12077 weatherState) {
        Game.record("rain drawn");
    }

    public void method_62319(class_638 world, class_4184 camera, int ticks, class_4066 particles, int radius) {
        Game.record("splashes");
    }
}
