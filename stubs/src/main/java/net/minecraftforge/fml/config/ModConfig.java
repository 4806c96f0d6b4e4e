// Stand-in for Forge's mod config: only its types.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type {
        CLIENT,
        COMMON,
        SERVER
    }
}
