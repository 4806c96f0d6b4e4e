// Stand-in for Minecraft's the render buffers (intermediary name): an empty parameter type.
package net.minecraft;

public class class_4597 {
}
