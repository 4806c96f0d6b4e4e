// Stand-in for the Minecraft client: one client tick does nothing the mod reads.
package net.minecraft.client;

public class Minecraft {
    public void tick() {
    }
}
