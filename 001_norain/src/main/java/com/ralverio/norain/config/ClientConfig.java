/*
 * Holds four client weather switches, keeps them in a small TOML-style file and keeps them
 * current. On first use, initialize creates the file with defaults if it is absent, parses it, and
 * starts a daemon thread that re-parses it after it changes; reloadIfChanged re-parses on demand.
 * Parsing is a line scan for key = true/false pairs, not a full TOML reader. It updates volatile
 * fields that the mixins read through the four getters from other threads. A Forge spec describing
 * the same keys is built when Forge classes load and is null otherwise.
 */
package com.ralverio.norain.config;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    private static final String FILE_NAME = "norain-client.toml";
    /**
     * Fixed when the class loads: Fabric's config directory if FabricLoader can be reached,
     * otherwise config/norain-client.toml under the working directory.
     */
    private static final Path CONFIG_PATH = resolveConfigPath();
    /**
     * Guards initialize so that only the first caller reads the file and starts a watcher, even if
     * two threads call it at once.
     */
    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);
    /**
     * Forge's view of the same file: the sections, keys and defaults that defaultConfig writes.
     */
    public static final ForgeConfigSpec SPEC = forgeSpec();

    /**
     * Volatile because the watcher thread writes these while render and sound code reads them.
     * They stay true until a file sets them otherwise.
     */
    private static volatile boolean hideRainVisuals = true;
    private static volatile boolean muteRainSounds = true;
    private static volatile boolean preventDarkSky = true;
    private static volatile boolean hideLeafDrips = true;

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

    public static void initialize() {
        // compareAndSet lets exactly one caller through; every later call returns here.
        if (!INITIALIZED.compareAndSet(false, true)) {
            return;
        }

        // Read before the watcher starts, so the getters reflect the file before any change event
        // arrives.
        reloadFromDisk();
        startWatcher();
    }

    /**
     * Called from the client tick. Where nothing calls initialize (the Forge start), this makes,
     * loads and re-reads the file.
     */
    public static void reloadIfChanged() {
        // Re-reads and re-parses the whole file on every call; there is no timestamp or content
        // comparison in this path.
        reloadFromDisk();
    }

    private static ForgeConfigSpec forgeSpec() {
        try {
            ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder().push("visuals");
            builder.define("hideRainVisuals", true);
            builder.define("preventDarkSky", true);
            builder.define("hideLeafDrips", true);
            builder.pop().push("audio").define("muteRainSounds", true);
            // pop returns from the audio section to the root before build, matching the two
            // sections in defaultConfig.
            return builder.pop().build();
        } catch (LinkageError noForge) {
            // Without Forge (the Fabric start) there is no spec, and this class still loads.
            return null;
        }
    }

    private static Path resolveConfigPath() {
        try {
            // Looked up by name with initialize set to false, so this class compiles and loads
            // without a Fabric dependency; any lookup failure falls through to the fallback below.
            Class<?> fabricLoaderClass = Class.forName("net.fabricmc.loader.api.FabricLoader", false, ClientConfig.class.getClassLoader());
            Object loader = fabricLoaderClass.getMethod("getInstance").invoke(null);
            Object configDir = fabricLoaderClass.getMethod("getConfigDir").invoke(loader);
            // A non-Path result from getConfigDir also falls through to the fallback.
            if (configDir instanceof Path path) {
                return path.resolve(FILE_NAME).toAbsolutePath().normalize();
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | LinkageError | SecurityException ignored) {
        }

        // For example, with working directory /game the path becomes
        // /game/config/norain-client.toml.
        return Path.of("config", FILE_NAME).toAbsolutePath().normalize();
    }

    private static void reloadFromDisk() {
        try {
            // Creating the default first means the read below finds a file in the normal case.
            ensureConfigExists();
            String rawContent = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            // Rewrites the other loader's header line to this one's. The file is written back only
            // when this changed something, so the watcher's reaction to that write re-reads a file
            // that already matches and stops there.
            String content = rawContent.replace("# Personal No Rain - NeoForge 26.2 client settings",
                    "# Personal No Rain - Fabric 26.2 client settings");
            if (!content.equals(rawContent)) {
                Files.writeString(CONFIG_PATH, content, StandardCharsets.UTF_8,
                        StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            }
            // Parses the in-memory text just read, not a second read of the file. On any I/O or
            // security error the previous values stay in effect.
            loadSnapshot(content.lines().toList());
        } catch (IOException | SecurityException ignored) {
        }
    }

    private static void ensureConfigExists() throws IOException {
        Path parent = CONFIG_PATH.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }

        // CREATE_NEW never overwrites. If the tick path and the watcher race between this check
        // and the write, the loser's FileAlreadyExistsException is ignored.
        if (Files.notExists(CONFIG_PATH)) {
            try {
                Files.writeString(CONFIG_PATH, defaultConfig(), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
            } catch (FileAlreadyExistsException ignored) {
            }
        }
    }

    private static void loadSnapshot(List<String> lines) {
        // Starting from the current values means a key that is missing or has an unreadable value
        // keeps its last setting rather than returning to the default.
        boolean nextHideRainVisuals = hideRainVisuals;
        boolean nextMuteRainSounds = muteRainSounds;
        boolean nextPreventDarkSky = preventDarkSky;
        boolean nextHideLeafDrips = hideLeafDrips;

        for (String line : lines) {
            String value = stripComment(line).trim();
            // Section headers are skipped, so a key applies wherever it appears; for example,
            // muteRainSounds under [visuals] still sets that switch.
            if (value.isEmpty() || value.startsWith("[")) {
                continue;
            }

            int separator = value.indexOf('=');
            // Skips lines with no '=' (index -1) and lines that start with '=' (index 0, an empty
            // key).
            if (separator <= 0) {
                continue;
            }

            // Example: "  preventDarkSky = FALSE # dark" is cut at '#', then trimmed, giving '='
            // at index 15, key "preventDarkSky" and value "FALSE", so the setting becomes false.
            String key = value.substring(0, separator).trim();
            Boolean parsed = parseBoolean(value.substring(separator + 1).trim());
            if (parsed == null) {
                continue;
            }

            // Duplicate keys are allowed; the last valid line wins. Unknown keys are ignored.
            switch (key) {
                case "hideRainVisuals" -> nextHideRainVisuals = parsed;
                case "muteRainSounds" -> nextMuteRainSounds = parsed;
                case "preventDarkSky" -> nextPreventDarkSky = parsed;
                case "hideLeafDrips" -> nextHideLeafDrips = parsed;
                default -> {
                }
            }
        }

        // All four are assigned only after the whole file has been scanned.
        hideRainVisuals = nextHideRainVisuals;
        muteRainSounds = nextMuteRainSounds;
        preventDarkSky = nextPreventDarkSky;
        hideLeafDrips = nextHideLeafDrips;
    }

    private static String stripComment(String line) {
        // Cuts at the first '#' anywhere on the line.
        int comment = line.indexOf('#');
        return comment < 0 ? line : line.substring(0, comment);
    }

    private static Boolean parseBoolean(String value) {
        // Locale.ROOT keeps lowercasing independent of the user's locale. Anything but true or
        // false in any case, such as "yes", 1 or a quoted "true", returns null and the line is
        // ignored.
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "true" -> Boolean.TRUE;
            case "false" -> Boolean.FALSE;
            default -> null;
        };
    }

    private static void startWatcher() {
        // A WatchService registers directories, not files, so the whole parent directory is
        // watched and events are filtered by name in watchLoop.
        Path parent = CONFIG_PATH.getParent();
        if (parent == null) {
            return;
        }

        try {
            WatchService watchService = FileSystems.getDefault().newWatchService();
            parent.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE);

            Thread watcher = new Thread(() -> watchLoop(watchService), "NoRain-Config-Watcher");
            // Daemon, so this thread does not keep the JVM alive at shutdown.
            watcher.setDaemon(true);
            watcher.setPriority(Thread.MIN_PRIORITY);
            watcher.start();
        } catch (IOException | SecurityException ignored) {
        }
    }

    private static void watchLoop(WatchService watchService) {
        // try-with-resources closes the watch service on every exit from the loop.
        try (watchService) {
            while (!Thread.currentThread().isInterrupted()) {
                WatchKey key;
                try {
                    key = watchService.take();
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }

                boolean configChanged = false;
                // Several events in one key, including other files in the same directory, collapse
                // into at most one reload. Overflow events have no Path context and are skipped.
                for (WatchEvent<?> event : key.pollEvents()) {
                    if (event.context() instanceof Path changed && FILE_NAME.equals(changed.getFileName().toString())) {
                        configChanged = true;
                    }
                }

                // A key must be reset to deliver further events. false means the directory is no
                // longer watchable, and the thread ends with no more automatic reloads.
                if (!key.reset()) {
                    return;
                }

                if (configChanged) {
                    // Give the editor a moment to finish writing before reading the file
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    reloadFromDisk();
                }
            }
        } catch (IOException | SecurityException ignored) {
        }
    }

    /**
     * The header line must match the replacement target in reloadFromDisk, and the four defaults
     * match the field initializers and SPEC.
     */
    private static String defaultConfig() {
        return """
                # Personal No Rain - Fabric 26.2 client settings
                # The file reloads automatically after it is saved.

                [visuals]
                hideRainVisuals = true
                preventDarkSky = true
                hideLeafDrips = true

                [audio]
                muteRainSounds = true
                """;
    }
}
