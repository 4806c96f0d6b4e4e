// Stand-in for Minecraft's the render buffers: an empty parameter type.
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
