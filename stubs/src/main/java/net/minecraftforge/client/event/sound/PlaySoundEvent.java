// Stand-in for Forge's sound event, posted before a sound plays; a null sound plays nothing.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class PlaySoundEvent {
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.sound = sound;
    }

    /** The sound's path, without its namespace. */
    public String getName() {
        return sound == null ? null : sound.getIdentifier().getPath();
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance sound) {
        this.sound = sound;
    }
}
