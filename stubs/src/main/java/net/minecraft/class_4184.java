// Stand-in for Minecraft's the client camera (intermediary name): an empty parameter type.
package net.minecraft;

public class class_4184 {
}
