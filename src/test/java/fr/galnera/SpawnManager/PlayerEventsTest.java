/*
 * Checks what the plug-in does when players join, while they stay online and under another
 * language. Each test starts a server in its own folder through ServerRun, types lines on its
 * console, then matches the printed lines in order or reads a saved yml file back.
 */
package fr.galnera.SpawnManager;

import static fr.galnera.SpawnManager.ServerRun.assertLines;
import static fr.galnera.SpawnManager.ServerRun.yml;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Joining, play time and the language, on the stand-in server. */
class PlayerEventsTest {

    /**
     * nameUUIDFromBytes gives a name-based UUID from the bytes of "OfflinePlayer:Bob"; its text is
     * Bob's key in PlayerTimeData.yml.
     */
    private static final String BOB = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes()).toString();

    @Test
    void aFirstJoinGoesToTheNewPlayerSpawnAndALaterJoinGetsTheJoinLines() throws Exception {
        Path server = ServerRun.folder("join");
        Files.createDirectories(server.resolve("plugins/SpawnManager"));
        // The 150 stored for Bob before the server starts is the value the expected "2 hours
        // played" lines are checked against.
        Files.writeString(server.resolve("plugins/SpawnManager/PlayerTimeData.yml"), BOB + ": 150\n");
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "move Alice 3 65 3", "chat Alice /smadd spawn",
                "join Bob", "level Bob 7", "wait 1", "quit Bob", "join Bob", "wait 0.1");
        assertLines(out, "[console] SpawnManager: the new players' spawn spawn (NewPlayerSpawn in config.yml) does not exist.",
                "[Bob teleported] world 3.0 65.0 3.0", "[Bob] Welcome Bob, this is your first visit!",
                "[Bob] You are at spawn. Level 7, 2 hours played.", "[Bob] Welcome back Bob! Level 7, 2 hours played.");
    }

    @Test
    void eachMinuteOnlineCountsInPlayerTimeData() throws Exception {
        Path server = ServerRun.folder("playtime");
        ServerRun.run(server, "join Bob", "wait 61");
        assertEquals(2, yml(server, "PlayerTimeData").getInt(BOB));
    }

    @Test
    void languageFrGivesTheFrenchTexts() throws Exception {
        Path server = ServerRun.folder("language");
        Files.createDirectories(server.resolve("plugins/SpawnManager"));
        // Only the key Language: fr is written, so the French texts must follow from it alone.
        Files.writeString(server.resolve("plugins/SpawnManager/config.yml"), "Language: fr\n");
        String out = ServerRun.run(server, "smhelp", "smadd hub");
        assertLines(out, "[console] /smadd <nom> : crée un spawn là où vous êtes", "[console] Seul un joueur peut utiliser /smadd.");
    }
}
