// Stand-in for Minecraft's the client camera: an empty parameter type.
package net.minecraft.client;

public class Camera {
}
