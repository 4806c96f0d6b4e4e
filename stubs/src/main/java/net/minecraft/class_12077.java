// Stand-in for Minecraft's the weather render state (intermediary name): an empty parameter type.
package net.minecraft;

public class class_12077 {
}
