// Stand-in for Minecraft's a position: an empty parameter type.
package net.minecraft.world.phys;

public class Vec3 {
}
