// Stand-in for Minecraft's the particle setting (intermediary name): an empty parameter type.
package net.minecraft;

public class class_4066 {
}
