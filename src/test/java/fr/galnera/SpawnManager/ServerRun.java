/*
 * Test helpers that build a fresh server folder holding the plug-in packed as a jar, start the
 * server jar as a child java process there, and feed it console lines. folder must come before run
 * for the same name, because run only sets the working directory. yml and assertLines then check
 * the saved files and the gathered output.
 */
package fr.galnera.SpawnManager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Runs the stand-in server (stubs/target/standin-server.jar) in target/servers/<name>, with the
 * plug-in's jar made from target/classes in its plugins/ folder, and returns what it printed.
 */
final class ServerRun {

    private ServerRun() {}

    /** A new server folder holding the plug-in's jar. */
    static Path folder(String name) throws IOException {
        Path folder = Path.of("target", "servers", name).toAbsolutePath();
        if (Files.exists(folder)) {
            try (Stream<Path> old = Files.walk(folder)) {
                // Paths go in reverse order, so each file and sub-folder is deleted before the
                // folder holding it; File.delete does not remove a folder that still has entries.
                old.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(folder.resolve("plugins"));
        Path classes = Path.of("target", "classes");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(folder.resolve("plugins/SpawnManager.jar")));
             Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names need / as separator, even where the platform writes \.
                jar.putNextEntry(new JarEntry(classes.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, jar);
            }
        }
        return folder;
    }

    /** Starts the server in folder, types the console lines, then the end of input. */
    static String run(Path folder, String... lines) throws Exception {
        return run(List.of(), folder, lines);
    }

    static String run(List<String> javaOptions, Path folder, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of("java"));
        command.addAll(javaOptions);
        command.addAll(List.of("-jar", Path.of("stubs", "target", "standin-server.jar").toAbsolutePath().toString()));
        Process server = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        // Closing the stream sends end of input after the last line.
        try (OutputStream console = server.getOutputStream()) {
            console.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Standard error is merged into this stream, so the output holds errors too, and
        // readAllBytes returns only once the server closes it.
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        server.waitFor();
        // Any printed exception fails the test, with the whole output as its message.
        assertFalse(out.contains("Exception"), out);
        return out;
    }

    /** A file of plugins/SpawnManager, such as SpawnData. */
    static YamlConfiguration yml(Path server, String name) {
        return YamlConfiguration.loadConfiguration(server.resolve("plugins/SpawnManager/" + name + ".yml").toFile());
    }

    /** Each expected line was printed, in this order. */
    static void assertLines(String out, String... expected) {
        int from = 0;
        for (String line : expected) {
            int at = out.indexOf(line + "\n", from);
            assertTrue(at >= 0, "missing, or out of order: " + line + "\n---\n" + out);
            // from moves past the match, so the next line must be found after it: with out
            // "a\nb\n" and expected b then a, b is found at 2, from becomes 3, and the search for
            // "a\n" fails. A match must end a printed line but need not start one.
            from = at + line.length();
        }
    }
}
