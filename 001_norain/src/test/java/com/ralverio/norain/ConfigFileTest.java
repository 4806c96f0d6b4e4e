package com.ralverio.norain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 1's config file, through the stand-in launcher in a game folder. */
class ConfigFileTest {
    @TempDir
    Path folder;

    @Test
    void fabricMakesTheFileInItsConfigFolderOnlyWhenMissing() throws Exception {
        try (GameRun game = new GameRun(folder, "fabric")) {
            String made = Files.readString(GameRun.configFile(folder));
            assertTrue(made.startsWith("# Personal No Rain - Fabric 26.2 client settings\n"), made);
            assertEquals(4, made.split(" = true", -1).length - 1, made);
            GameRun.writeConfig(folder, "hideRainVisuals = false\n");
        }
        try (GameRun game = new GameRun(folder, "fabric")) {
            assertTrue(game.send("frame").contains("WeatherEffectRenderer.render: rain drawn"));
            assertEquals("hideRainVisuals = false\n", Files.readString(GameRun.configFile(folder)));
        }
    }

    @Test
    void readingRulesTakeTheLastValidLineAndIgnoreQuotedValues() throws Exception {
        GameRun.writeConfig(folder, """
                [visuals]
                hideRainVisuals = FALSE # off
                hideLeafDrips = "false"
                [audio]
                muteRainSounds = TRUE
                muteRainSounds = false
                muteRainSounds = maybe
                """);
        try (GameRun game = new GameRun(folder, "fabric")) {
            String out = game.send("frame", "sound minecraft:weather.rain");
            assertTrue(out.contains("WeatherEffectRenderer.render: rain drawn"), out);
            assertTrue(out.contains("LeavesBlock.animateTick: nothing"), out);
            assertTrue(out.contains("sound minecraft:weather.rain: played"), out);
        }
    }

    @Test
    void fabricWatcherAppliesEditsWithoutTicksAndRemakesADeletedFile() throws Exception {
        try (GameRun game = new GameRun(folder, "fabric")) {
            GameRun.writeConfig(folder, "hideRainVisuals = false\n");
            assertTrue(frameShowsWithin10Seconds(game, "WeatherEffectRenderer.render: rain drawn"));
            Files.delete(GameRun.configFile(folder));
            assertTrue(frameShowsWithin10Seconds(game, "WeatherEffectRenderer.render: nothing"));
            assertTrue(Files.readString(GameRun.configFile(folder)).contains("hideRainVisuals = true"));
        }
    }

    @Test
    void forgeReadsEditsWithin20Ticks() throws Exception {
        try (GameRun game = new GameRun(folder, "forge")) {
            game.send("tick 20");
            assertTrue(Files.exists(GameRun.configFile(folder)));
            GameRun.writeConfig(folder, "hideRainVisuals = false\n");
            assertTrue(game.send("tick 19", "frame").contains("WeatherEffectRenderer.render: nothing"));
            assertTrue(game.send("tick 1", "frame").contains("WeatherEffectRenderer.render: rain drawn"));
        }
    }

    @Test
    void neoForgeHeaderIsReplacedAndTheSettingsKept() throws Exception {
        GameRun.writeConfig(folder, "# Personal No Rain - NeoForge 26.2 client settings\nhideRainVisuals = false\n");
        try (GameRun game = new GameRun(folder, "fabric")) {
            assertEquals("# Personal No Rain - Fabric 26.2 client settings\nhideRainVisuals = false\n",
                    Files.readString(GameRun.configFile(folder)));
            assertTrue(game.send("frame").contains("WeatherEffectRenderer.render: rain drawn"));
        }
    }

    /** A bounded poll: "frame" at most 100 times, 100 ms apart. */
    static boolean frameShowsWithin10Seconds(GameRun game, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (game.send("frame").contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
