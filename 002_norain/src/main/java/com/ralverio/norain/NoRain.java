/*
 * Declares the mod entry point under the id "norain"; the class holds no code.
 */
package com.ralverio.norain;

import net.neoforged.fml.common.Mod;

@Mod("norain")
public final class NoRain {
}
