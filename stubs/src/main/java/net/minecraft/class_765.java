// Stand-in for Minecraft's the light map (intermediary name): an empty parameter type.
package net.minecraft;

public class class_765 {
}
