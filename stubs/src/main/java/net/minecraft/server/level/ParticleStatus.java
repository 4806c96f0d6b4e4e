// Stand-in for Minecraft's particle setting: a parameter type.
package net.minecraft.server.level;

public enum ParticleStatus {
    ALL
}
