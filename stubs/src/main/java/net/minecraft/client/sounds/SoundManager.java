// Stand-in for Minecraft's sound manager, as Forge patches it: each sound is first posted as a
// PlaySoundEvent on the Forge bus, and plays unless a listener set it to null.
package net.minecraft.client.sounds;

import host.Game;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    public void play(SoundInstance sound) {
        start(sound, "played");
    }

    public void playDelayed(SoundInstance sound, int delay) {
        start(sound, "played after " + delay + " ticks");
    }

    private void start(SoundInstance sound, String played) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() != null) {
            Game.record(played);
        }
    }
}
