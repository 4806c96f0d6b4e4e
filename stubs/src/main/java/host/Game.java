// Stand-in for the game side of the loaders' start, loaded through the launcher's transforming
// class loader: it starts the mod as Fabric Loader, Forge or NeoForge would, then runs game
// commands from standard input, one a line: "tick N", "frame", "sound ID" and "sound ID DELAY".
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_12077;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_758;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9976;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.WeatherRenderState;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Game {
    private static final List<String> EVENTS = new ArrayList<>();

    /** Fabric runs the game under intermediary names, Forge and NeoForge under Mojang's. */
    private final boolean intermediaryNames;
    private final Minecraft minecraft = new Minecraft();
    private final class_310 intermediaryClient = new class_310();
    private final ClientLevel level = new ClientLevel();
    private final class_638 world = new class_638();
    private final WeatherEffectRenderer weatherRenderer = new WeatherEffectRenderer();
    private final class_9976 intermediaryWeatherRenderer = new class_9976();
    private final class_761 worldRenderer = new class_761();
    private final LeavesBlock leaves = new LeavesBlock();
    private final SoundManager sounds = new SoundManager();

    private Game(String loader) {
        intermediaryNames = "fabric".equals(loader);
    }

    /** What the game drew, spawned or played since the last command. */
    public static void record(String event) {
        EVENTS.add(event);
    }

    public static void run(String loader, boolean server, List<String> entrypoints, List<String> subscribers) throws Exception {
        if ("forge".equals(loader)) {
            FMLEnvironment.dist = server ? Dist.DEDICATED_SERVER : Dist.CLIENT;
            System.out.println("dist " + FMLEnvironment.dist);
        }
        for (String entrypoint : entrypoints) {
            Object mod = Class.forName(entrypoint, true, Game.class.getClassLoader()).getConstructor().newInstance();
            if ("fabric".equals(loader)) {
                ((ClientModInitializer) mod).onInitializeClient();
                System.out.println("ran client entrypoint " + entrypoint);
            } else {
                System.out.println("constructed @Mod " + entrypoint);
            }
        }
        for (String subscriber : subscribers) {
            MinecraftForge.EVENT_BUS.register(Class.forName(subscriber, true, Game.class.getClassLoader()));
        }
        if (server) {
            System.out.println("dedicated server: no client to run");
            return;
        }

        Game game = new Game(loader);
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.command(line.trim().split("\\s+"));
        }
    }

    private void command(String[] words) {
        try {
            switch (words[0]) {
                case "tick" -> {
                    int ticks = Integer.parseInt(words[1]);
                    for (int i = 0; i < ticks; i++) {
                        if (intermediaryNames) {
                            intermediaryClient.method_1574();
                        } else {
                            minecraft.tick();
                        }
                    }
                    System.out.println("ticked " + ticks);
                }
                case "frame" -> frame();
                case "sound" -> {
                    SoundInstance sound = new SoundInstance(Identifier.parse(words[1]));
                    show("sound " + sound.getIdentifier(), "muted", () -> {
                        if (words.length > 2) {
                            sounds.playDelayed(sound, Integer.parseInt(words[2]));
                        } else {
                            sounds.play(sound);
                        }
                    });
                }
                case "" -> {
                }
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            System.out.println("commands: tick N, frame, sound ID, sound ID DELAY");
        }
    }

    /** Renders once through every path of the stand-in, under both sets of names. */
    private void frame() {
        Level asLevel = level;
        System.out.println("Level.getRainLevel: " + asLevel.getRainLevel(1.0F));
        System.out.println("Level.getThunderLevel: " + asLevel.getThunderLevel(1.0F));
        System.out.println("ClientLevel.getRainLevel: " + level.getRainLevel());
        System.out.println("ClientLevel.getThunderLevel: " + level.getThunderLevel());
        System.out.println("ClientLevel.m_104805_ sky darkening: " + level.m_104805_(1.0F));
        System.out.println("FogRenderer.m_109018_ fog darkening: " + FogRenderer.m_109018_(level, 1.0F));
        show("WeatherEffectRenderer.render", "nothing", () -> weatherRenderer.render(new MultiBufferSource(), new Vec3(), new WeatherRenderState()));
        show("WeatherEffectRenderer.tickRainParticles", "nothing",
                () -> weatherRenderer.tickRainParticles(level, new Camera(), 0, ParticleStatus.ALL, 10));
        show("LeavesBlock.animateTick", "nothing", leaves::animateTick);
        class_1937 asWorld = world;
        System.out.println("class_1937.method_8430: " + asWorld.method_8430(1.0F));
        System.out.println("class_1937.method_8478: " + asWorld.method_8478(1.0F));
        System.out.println("class_638.method_23777 sky darkening: " + world.method_23777(1.0F));
        System.out.println("class_758.method_3210 fog darkening: " + class_758.method_3210(world, 1.0F));
        show("class_9976.method_62320", "nothing",
                () -> intermediaryWeatherRenderer.method_62320(new class_4597(), new class_243(), new class_12077()));
        show("class_9976.method_62319", "nothing",
                () -> intermediaryWeatherRenderer.method_62319(world, new class_4184(), 0, new class_4066(), 10));
        show("class_761.method_22714", "nothing", () -> worldRenderer.method_22714(new class_765(), 1.0F, 0.0, 64.0, 0.0));
        show("class_761.method_22713", "nothing", () -> worldRenderer.method_22713(new class_4184()));
    }

    private static void show(String path, String none, Runnable call) {
        EVENTS.clear();
        call.run();
        System.out.println(path + ": " + (EVENTS.isEmpty() ? none : String.join(", ", EVENTS)));
    }
}
