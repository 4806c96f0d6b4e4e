// Stand-in for Minecraft's a position (intermediary name): an empty parameter type.
package net.minecraft;

public class class_243 {
}
