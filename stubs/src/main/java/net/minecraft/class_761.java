// Stand-in for Minecraft's older world renderer under its intermediary name: it draws rain and
// spawns splashes.
package net.minecraft;

import host.Game;

public class class_761 {
    public void method_22714(class_765 lightmap, float tickDelta, double x, double y, double z) {
        Game.record("rain drawn");
    }

    public void method_22713(class_4184 camera) {
        Game.record("splashes");
    }
}
