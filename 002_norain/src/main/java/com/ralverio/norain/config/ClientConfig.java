/*
 * Holds four client toggles and keeps them in step with a small key=value file under the config
 * directory. Each toggle starts as true. Loading the class runs initialize, which writes a default
 * file if none exists and then reads it. After that, reloadIfChanged rereads the file only when
 * its modification time or size differs from the last successful read. Parsing fills local copies
 * and writes the volatile fields only at the end. Any I/O or security failure leaves the values
 * from the last successful load in place.
 */
package com.ralverio.norain.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public final class ClientConfig {
    private static final Path CONFIG_PATH = Paths.get("config", "norain-client.toml");
    /**
     * Volatile so getters called without the class lock see values written by loadSnapshot.
     */
    private static volatile boolean hideRainVisuals = true;
    private static volatile boolean muteRainSounds = true;
    private static volatile boolean preventDarkSky = true;
    private static volatile boolean hideLeafDrips = true;
    /**
     * Long.MIN_VALUE marks "never loaded"; if initialize fails, these stay unmatched and the next
     * reloadIfChanged tries a full load.
     */
    private static long lastModifiedMillis = Long.MIN_VALUE;
    private static long lastKnownSize = Long.MIN_VALUE;

    static {
        initialize();
    }

    private ClientConfig() {
    }

    public static boolean hideRainVisuals() {
        return hideRainVisuals;
    }

    public static boolean muteRainSounds() {
        return muteRainSounds;
    }

    public static boolean preventDarkSky() {
        return preventDarkSky;
    }

    public static boolean hideLeafDrips() {
        return hideLeafDrips;
    }

    public static synchronized void reloadIfChanged() {
        try {
            // A file deleted while running is recreated with defaults, and the size or time change
            // then loads those defaults.
            ensureConfigExists();
            long modifiedMillis = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            long size = Files.size(CONFIG_PATH);
            // Either change counts, so an edit saved within the same millisecond still reloads
            // when the length differs.
            if (modifiedMillis != lastModifiedMillis || size != lastKnownSize) {
                loadSnapshot(modifiedMillis, size);
            }
        } catch (IOException | SecurityException ignored) {
            // Keep the last loaded values.
        }
    }

    private static synchronized void initialize() {
        try {
            ensureConfigExists();
            loadSnapshot(Files.getLastModifiedTime(CONFIG_PATH).toMillis(), Files.size(CONFIG_PATH));
        } catch (IOException | SecurityException ignored) {
            // Built-in defaults remain active.
        }
    }

    private static void ensureConfigExists() throws IOException {
        Path parent = CONFIG_PATH.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        // With CREATE_NEW, the write throws if another process creates the file between this check
        // and the write; callers catch that and keep their current values.
        if (Files.notExists(CONFIG_PATH)) {
            Files.writeString(
                CONFIG_PATH,
                defaultConfig(),
                StandardCharsets.UTF_8,
                StandardOpenOption.CREATE_NEW,
                StandardOpenOption.WRITE
            );
        }
    }

    private static void loadSnapshot(long modifiedMillis, long size) throws IOException {
        // Starting from the current values means a key that is missing or has an unparsable value
        // keeps its previous setting instead of reverting to true.
        boolean nextHideRainVisuals = hideRainVisuals;
        boolean nextMuteRainSounds = muteRainSounds;
        boolean nextPreventDarkSky = preventDarkSky;
        boolean nextHideLeafDrips = hideLeafDrips;

        for (String rawLine : Files.readAllLines(CONFIG_PATH, StandardCharsets.UTF_8)) {
            // Everything from the first # onward is dropped, even inside quotes. Section headers
            // are skipped, so a key is matched in any section.
            String line = stripComment(rawLine).trim();
            if (line.isEmpty() || line.startsWith("[")) {
                continue;
            }

            int separator = line.indexOf('=');
            // A value of 0 rejects lines such as "=true" that have an empty key.
            if (separator <= 0) {
                continue;
            }

            String key = line.substring(0, separator).trim();
            // For example, hideLeafDrips = "FALSE" yields false, while hideLeafDrips = no yields
            // null and the line is ignored.
            Boolean value = parseBoolean(line.substring(separator + 1).trim());
            if (value == null) {
                continue;
            }

            // If a key appears more than once, the last valid line wins.
            switch (key) {
                case "hideRainVisuals" -> nextHideRainVisuals = value;
                case "muteRainSounds" -> nextMuteRainSounds = value;
                case "preventDarkSky" -> nextPreventDarkSky = value;
                case "hideLeafDrips" -> nextHideLeafDrips = value;
                default -> {
                    // Unknown keys are ignored.
                }
            }
        }

        hideRainVisuals = nextHideRainVisuals;
        muteRainSounds = nextMuteRainSounds;
        preventDarkSky = nextPreventDarkSky;
        hideLeafDrips = nextHideLeafDrips;
        // The stamp is recorded only after a complete read, so a failed read is retried on the
        // next poll.
        lastModifiedMillis = modifiedMillis;
        lastKnownSize = size;
    }

    private static String stripComment(String line) {
        int commentStart = line.indexOf('#');
        return commentStart >= 0 ? line.substring(0, commentStart) : line;
    }

    private static Boolean parseBoolean(String raw) {
        // All quote characters are removed and case is ignored, so "True", 'false' and TRUE all
        // parse.
        String value = raw.replace("\"", "").replace("'", "").trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return null;
    }

    /**
     * This text is written only when the file is absent, and its values match the field defaults.
     */
    private static String defaultConfig() {
        return """
            # Personal No Rain - NeoForge 26.2 client settings
            # Changes are detected automatically while Minecraft is running.

            [visuals]
            hideRainVisuals = true
            hideLeafDrips = true
            preventDarkSky = true

            [audio]
            muteRainSounds = true
            """;
    }
}
