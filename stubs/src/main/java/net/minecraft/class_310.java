// Stand-in for the Minecraft client under its intermediary name; method_1574 is the client tick.
package net.minecraft;

public class class_310 {
    public void method_1574() {
    }
}
