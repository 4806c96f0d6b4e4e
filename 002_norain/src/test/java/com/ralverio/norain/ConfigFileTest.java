package com.ralverio.norain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 2's config file, through the stand-in launcher in a game folder. */
class ConfigFileTest {
    @TempDir
    Path folder;

    @Test
    void madeUnderTheWorkingFolderOnlyWhenMissing() throws Exception {
        try (GameRun game = new GameRun(folder, "neoforge")) {
            game.send("frame");
            String made = Files.readString(GameRun.configFile(folder));
            assertTrue(made.startsWith("# Personal No Rain - NeoForge 26.2 client settings\n"), made);
            assertEquals(4, made.split(" = true", -1).length - 1, made);
            GameRun.writeConfig(folder, "hideLeafDrips = false\n");
        }
        try (GameRun game = new GameRun(folder, "neoforge")) {
            assertTrue(game.send("frame").contains("LeavesBlock.animateTick: leaf drip"));
            assertEquals("hideLeafDrips = false\n", Files.readString(GameRun.configFile(folder)));
        }
    }

    @Test
    void readingRulesTakeTheLastValidLineAndQuotedValues() throws Exception {
        GameRun.writeConfig(folder, """
                [visuals]
                hideLeafDrips = "FALSE" # off
                [audio]
                muteRainSounds = TRUE
                muteRainSounds = false
                muteRainSounds = maybe
                """);
        try (GameRun game = new GameRun(folder, "neoforge")) {
            String out = game.send("frame", "sound minecraft:weather.rain");
            assertTrue(out.contains("LeavesBlock.animateTick: leaf drip"), out);
            assertTrue(out.contains("sound minecraft:weather.rain: played"), out);
        }
    }

    @Test
    void editsApplyAtTheHundredthTickPoll() throws Exception {
        try (GameRun game = new GameRun(folder, "neoforge")) {
            game.send("frame");
            GameRun.writeConfig(folder, "hideLeafDrips = false\n");
            assertTrue(game.send("tick 99", "frame").contains("LeavesBlock.animateTick: nothing"));
            assertTrue(game.send("tick 1", "frame").contains("LeavesBlock.animateTick: leaf drip"));
        }
    }
}
