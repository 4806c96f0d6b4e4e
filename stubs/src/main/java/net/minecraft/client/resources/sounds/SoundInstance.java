// Stand-in for a Minecraft sound: its id under two method names.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class SoundInstance {
    private final Identifier identifier;

    public SoundInstance(Identifier identifier) {
        this.identifier = identifier;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public Identifier getLocation() {
        return identifier;
    }
}
