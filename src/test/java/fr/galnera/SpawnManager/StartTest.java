/*
 * Starts a server in a fresh folder, stops it at once, and expects the enable banner and each of
 * the plug-in's yml files, both language files included, to exist afterwards.
 */
package fr.galnera.SpawnManager;

import static fr.galnera.SpawnManager.ServerRun.assertLines;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void serverLoadsAndEnablesThePlugin() throws Exception {
        Path server = ServerRun.folder("start");
        String out = ServerRun.run(server, "stop");
        assertLines(out, "[console] ====================== Nougatine Plugin : SpawnManager - Version : 1.14 -> 1.15 - Enable ======================");
        for (String file : new String[] {"config.yml", "SpawnData.yml", "SpawnConfig.yml", "PlayerTimeData.yml", "Language/Fr.yml", "Language/En.yml"}) {
            assertTrue(Files.isRegularFile(server.resolve("plugins/SpawnManager/" + file)), file);
        }
    }
}
