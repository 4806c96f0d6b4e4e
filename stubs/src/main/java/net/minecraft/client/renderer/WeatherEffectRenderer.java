// Stand-in for Minecraft's weather renderer: it draws rain and spawns splashes.
package net.minecraft.client.renderer;

import host.Game;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.WeatherRenderState;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.phys.Vec3;

/**
 * Both methods only record an event with host.Game and draw or spawn nothing, unlike Minecraft's
 * renderer.
 */
public class WeatherEffectRenderer {
    public void render(MultiBufferSource source, Vec3 camera, WeatherRenderState state) {
        Game.record("rain drawn");
    }

    public void tickRainParticles(ClientLevel level, Camera camera, int ticks, ParticleStatus status, int radius) {
        Game.record("splashes");
    }
}
