// Stand-in for Minecraft's the weather render state: an empty parameter type.
package net.minecraft.client.renderer.state;

public class WeatherRenderState {
}
