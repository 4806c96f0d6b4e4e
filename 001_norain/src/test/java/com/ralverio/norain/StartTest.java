package com.ralverio.norain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Part 1 started on Fabric and Forge through the stand-in launcher, as a user starts it. On Forge
 * the sound listener matches by path alone, so another mod's sound with a weather path is muted too.
 */
class StartTest {
    static final String[] SOUNDS = {"sound minecraft:weather.rain", "sound minecraft:entity.lightning_bolt.thunder 5",
            "sound minecraft:block.note_block.harp", "sound othermod:weather.rain"};

    @TempDir
    Path folder;

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge"})
    void defaultsClearEveryPathAndMuteWeatherSounds(String loader) throws Exception {
        try (GameRun game = new GameRun(folder, loader)) {
            assertFalse(game.start.contains("WARN") || game.start.contains("ERROR"), game.start);
            List<String> frame = game.send("frame").lines().toList();
            assertEquals(17, frame.size(), frame.toString());
            frame.forEach(line -> assertTrue(line.endsWith(": 0.0") || line.endsWith(": nothing"), line));
            assertEquals("""
                    sound minecraft:weather.rain: muted
                    sound minecraft:entity.lightning_bolt.thunder: muted
                    sound minecraft:block.note_block.harp: played
                    sound othermod:weather.rain: %s
                    """.formatted("fabric".equals(loader) ? "played" : "muted"), game.send(SOUNDS));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "forge"})
    void allSettingsFalseLeaveTheWeatherAlone(String loader) throws Exception {
        GameRun.writeConfig(folder, "hideRainVisuals = false\nmuteRainSounds = false\npreventDarkSky = false\n"
                + "hideLeafDrips = false\n");
        try (GameRun game = new GameRun(folder, loader)) {
            // Forge reads the file at the first poll, 20 ticks in.
            String out = game.send("tick 20", "frame");
            assertEquals(6, out.split("rain drawn|splashes", -1).length - 1, out);
            assertTrue(out.contains("LeavesBlock.animateTick: leaf drip"), out);
            assertEquals(10, out.split(": 1\\.0|: 0\\.625", -1).length - 1, out);
            assertEquals(4, game.send(SOUNDS).split(": played", -1).length - 1);
        }
    }

    @Test
    void forgeRegistersConfigAndListenerOnTheClientOnly() throws Exception {
        try (GameRun client = new GameRun(folder, "forge")) {
            assertTrue(client.start.contains("registered config CLIENT norain-client.toml {visuals.hideRainVisuals=true, "
                    + "visuals.preventDarkSky=true, visuals.hideLeafDrips=true, audio.muteRainSounds=true}"), client.start);
            assertTrue(client.start.contains("registered listener com.ralverio.norain.NoRainClientMod$ClientSoundEvents.onPlaySound"));
        }
        Path server = Files.createDirectory(folder.resolve("server"));
        try (GameRun game = new GameRun(server, "forge", "server")) {
            assertTrue(game.start.contains("constructed @Mod com.ralverio.norain.NoRainClientMod"), game.start);
            assertFalse(game.start.contains("registered"), game.start);
        }
        assertFalse(Files.exists(server.resolve("config")));
    }

    @Test
    void forgeSoundListenerNullsTheFourWeatherSoundsOnly() {
        MinecraftForge.EVENT_BUS.register(NoRainClientMod.ClientSoundEvents.class);
        for (String id : List.of("weather.rain", "weather.rain.above", "entity.lightning_bolt.thunder",
                "entity.lightning_bolt.impact", "block.note_block.harp")) {
            PlaySoundEvent event = new PlaySoundEvent(new SoundInstance(Identifier.parse(id)));
            MinecraftForge.EVENT_BUS.post(event);
            assertEquals(id.startsWith("block"), event.getSound() != null, id);
        }
    }
}
