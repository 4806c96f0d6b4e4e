package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs host.Launcher in a child JVM in a game folder, as a user would, for the parts' tests. */
public final class GameRun implements AutoCloseable {
    /** The usage line that an unknown command prints; the tests send one to mark the end of a batch. */
    private static final String USAGE = "commands: tick N, frame, sound ID, sound ID DELAY";

    private final Process process;
    private final BufferedReader out;
    private final PrintWriter in;
    /** What the start printed (standard error included) up to "ready", or all of it where no client runs. */
    public final String start;

    public GameRun(Path folder, String... loader) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.Launcher"));
        command.addAll(List.of(loader));
        process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        in = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        start = readUntil("ready");
    }

    /** The game folder's config file, config/norain-client.toml. */
    public static Path configFile(Path folder) {
        return folder.resolve("config/norain-client.toml");
    }

    /** Writes the game folder's config file. */
    public static void writeConfig(Path folder, String text) throws IOException {
        Path file = configFile(folder);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Sends game commands, one a line, and returns what the game printed for them. */
    public String send(String... commands) throws IOException {
        for (String command : commands) {
            in.println(command);
        }
        in.println("end");
        return readUntil(USAGE);
    }

    private String readUntil(String last) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line = out.readLine(); line != null && !line.equals(last); line = out.readLine()) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    @Override
    public void close() throws InterruptedException {
        in.close();
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
