package com.ralverio.norain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameRun;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Part 2 started on NeoForge through the stand-in launcher, as a user starts it. Its mixins cover
 * leaf drips and sounds; rain drawing, sky and fog stay vanilla in this part.
 */
class StartTest {
    static final String[] COMMANDS = {"frame", "sound minecraft:weather.rain", "sound minecraft:entity.lightning_bolt.thunder 5",
            "sound minecraft:block.note_block.harp", "sound othermod:weather.rain"};

    @TempDir
    Path folder;

    @Test
    void defaultsHideLeafDripsAndMuteWeatherSounds() throws Exception {
        try (GameRun game = new GameRun(folder, "neoforge")) {
            assertTrue(game.start.contains("constructed @Mod com.ralverio.norain.NoRain"), game.start);
            assertFalse(game.start.contains("WARN") || game.start.contains("ERROR"), game.start);
            String out = game.send(COMMANDS);
            assertTrue(out.contains("""
                    LeavesBlock.animateTick: nothing
                    """), out);
            assertTrue(out.endsWith("""
                    sound minecraft:weather.rain: muted
                    sound minecraft:entity.lightning_bolt.thunder: muted
                    sound minecraft:block.note_block.harp: played
                    sound othermod:weather.rain: played
                    """), out);
        }
    }

    @Test
    void allSettingsFalseLeaveDripsAndSounds() throws Exception {
        GameRun.writeConfig(folder, "hideRainVisuals = false\nmuteRainSounds = false\npreventDarkSky = false\n"
                + "hideLeafDrips = false\n");
        try (GameRun game = new GameRun(folder, "neoforge")) {
            String out = game.send(COMMANDS);
            assertTrue(out.contains("LeavesBlock.animateTick: leaf drip"), out);
            assertEquals(4, out.split(": played", -1).length - 1, out);
        }
    }
}
