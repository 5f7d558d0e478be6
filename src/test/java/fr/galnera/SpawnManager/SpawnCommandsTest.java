/*
 * Checks the spawn commands by driving a server through ServerRun: a player given chosen
 * permissions stands somewhere and types a command, or the console types it. Each test matches the
 * printed lines in order, then reads SpawnData.yml and SpawnConfig.yml back from disk. SpawnData
 * is expected to hold a spawn's world and coordinates, SpawnConfig its settings, both keyed by
 * spawn name under a root of the file's own name.
 */
package fr.galnera.SpawnManager;

import static fr.galnera.SpawnManager.ServerRun.assertLines;
import static fr.galnera.SpawnManager.ServerRun.yml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/** /smadd, /smdel, /smedit, /smhelp and tab completion, typed on the stand-in server's console. */
class SpawnCommandsTest {

    @Test
    void smaddSavesThePlayersPlaceRoundedWithDefaultSettings() throws Exception {
        Path server = ServerRun.folder("smadd");
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.add", "move Alice 10.123456 70 -5.5", "chat Alice /smadd hub");
        assertLines(out, "[Alice] The spawn hub has been created.");
        FileConfiguration data = yml(server, "SpawnData");
        assertEquals("world", data.getString("SpawnData.hub.location.World"));
        // 10.123456 is expected back as 10.123, three decimals, while 70 and -5.5 come back as
        // they were.
        assertEquals(10.123, data.getDouble("SpawnData.hub.location.X"));
        assertEquals(70.0, data.getDouble("SpawnData.hub.location.Y"));
        assertEquals(-5.5, data.getDouble("SpawnData.hub.location.Z"));
        FileConfiguration config = yml(server, "SpawnConfig");
        // A new spawn is expected to get these defaults: permission sm.use, level 0, cooldown 0,
        // and the title shown.
        assertEquals("sm.use", config.getString("SpawnConfig.hub.Permission"));
        assertEquals(0, config.getInt("SpawnConfig.hub.LevelReq"));
        assertEquals(0, config.getInt("SpawnConfig.hub.Cooldown"));
        assertTrue(config.getBoolean("SpawnConfig.hub.TitleAndSub"));
        assertEquals("&f[&6SpawnManager&f]", config.getString("SpawnConfig.hub.Title"));
    }

    @Test
    void smaddRoundsTheSameOnAServerWithAFrenchLocale() throws Exception {
        Path server = ServerRun.folder("smadd-locale");
        // The same move under a French default locale, where number formatting that follows the
        // locale writes a decimal comma; X must still come back as 10.123.
        String out = ServerRun.run(List.of("-Duser.language=fr", "-Duser.country=FR"), server,
                "join Alice", "perm Alice sm.add", "move Alice 10.123456 70 -5.5", "chat Alice /smadd hub");
        assertLines(out, "[Alice] The spawn hub has been created.");
        assertEquals(10.123, yml(server, "SpawnData").getDouble("SpawnData.hub.location.X"));
    }

    @Test
    void smaddRefusesAnExistingNameNoNameNoPermissionAndTheConsole() throws Exception {
        Path server = ServerRun.folder("smadd-refusals");
        // sm.* is expected to grant sm.add; Bob is given no permission, and the last line is typed
        // on the console.
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "chat Alice /smadd hub",
                "move Alice 5 5 5", "chat Alice /smadd hub", "chat Alice /smadd", "join Bob", "chat Bob /smadd bob", "smadd desk");
        assertLines(out, "[Alice] The spawn hub has been created.", "[Alice] The spawn hub already exists.",
                "[Alice] Usage: /smadd <name>", "[Bob] You do not have the permission to create a spawn.",
                "[console] Only a player can use /smadd.");
        FileConfiguration data = yml(server, "SpawnData");
        // X is still 0.0, so the second /smadd hub, made after moving to 5 5 5, did not overwrite
        // the first; hub being the only key shows that neither Bob's bob nor the console's desk
        // was saved.
        assertEquals(0.0, data.getDouble("SpawnData.hub.location.X"));
        assertEquals("[hub]", data.getConfigurationSection("SpawnData").getKeys(false).toString());
    }

    @Test
    void smdelRemovesASpawnFromBothFilesAndRefusesAnUnknownName() throws Exception {
        Path server = ServerRun.folder("smdel");
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "chat Alice /smadd hub", "chat Alice /smadd mine",
                "smdel hub", "smdel hub");
        // Both /smdel lines come from the console; the second finds hub already gone, while mine
        // must stay in SpawnConfig.
        assertLines(out, "[console] The spawn hub has been deleted.", "[console] The spawn hub does not exist.");
        assertFalse(yml(server, "SpawnData").contains("SpawnData.hub"));
        assertFalse(yml(server, "SpawnConfig").contains("SpawnConfig.hub"));
        assertTrue(yml(server, "SpawnConfig").contains("SpawnConfig.mine"));
    }

    @Test
    void smeditSetsEachField() throws Exception {
        Path server = ServerRun.folder("smedit");
        // Each field is set in turn from the console; perm vip is expected to be stored as sm.vip,
        // with the prefix added.
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "chat Alice /smadd hub",
                "smedit hub level 5", "smedit hub cooldown 30", "smedit hub titleandsub false", "smedit hub perm vip",
                "smedit hub title Hello big world", "smedit hub subtitle See you");
        assertLines(out, "[console] The spawn hub now requires level 5.", "[console] The spawn hub now has a cooldown of 30 seconds.",
                "[console] The spawn hub no longer shows its title and subtitle.", "[console] The spawn hub now requires the permission sm.vip.",
                "[console] The title of hub has been changed.", "[console] The subtitle of hub has been changed.");
        FileConfiguration config = yml(server, "SpawnConfig");
        assertEquals(5, config.getInt("SpawnConfig.hub.LevelReq"));
        assertEquals(30, config.getInt("SpawnConfig.hub.Cooldown"));
        assertFalse(config.getBoolean("SpawnConfig.hub.TitleAndSub"));
        assertEquals("sm.vip", config.getString("SpawnConfig.hub.Permission"));
        // A title is expected back with a trailing space: "Hello big world" is stored as "Hello
        // big world ".
        assertEquals("Hello big world ", config.getString("SpawnConfig.hub.Title"));
        assertEquals("See you ", config.getString("SpawnConfig.hub.SubTitle"));
    }

    @Test
    void smeditSetsATitleOrSubtitleOfOneWord() throws Exception {
        Path server = ServerRun.folder("smedit-one-word");
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "chat Alice /smadd hub",
                "smedit hub title Bienvenue", "smedit hub subtitle Salut");
        assertLines(out, "[console] The title of hub has been changed.", "[console] The subtitle of hub has been changed.");
        // Even a single word gets the trailing space, so the space follows each word rather than
        // only separating them.
        assertEquals("Bienvenue ", yml(server, "SpawnConfig").getString("SpawnConfig.hub.Title"));
        assertEquals("Salut ", yml(server, "SpawnConfig").getString("SpawnConfig.hub.SubTitle"));
    }

    @Test
    void smeditRefusesANonNumberAnUnknownFieldAndAnUnknownSpawn() throws Exception {
        Path server = ServerRun.folder("smedit-refusals");
        // level abc must leave LevelReq at its default 0; an unknown spawn gets the same refusal
        // whether the field is level or title.
        String out = ServerRun.run(server, "join Alice", "perm Alice sm.*", "chat Alice /smadd hub",
                "smedit hub level abc", "smedit hub colour red", "smedit nowhere level 5", "smedit nowhere title Hi there");
        assertLines(out, "[console] The level of hub must be a number.", "[console] This field does not exist for hub.",
                "[console] Fields: level, cooldown, perm, titleandsub, title, subtitle.",
                "[console] The spawn nowhere does not exist in SpawnData.yml.", "[console] The spawn nowhere does not exist in SpawnData.yml.");
        assertEquals(0, yml(server, "SpawnConfig").getInt("SpawnConfig.hub.LevelReq"));
    }

    @Test
    void smhelpPrintsTheHelpLinesAndRefusesAnArgument() throws Exception {
        // smhelp takes no argument; Bob has been given no permission, so he is refused.
        String out = ServerRun.run(ServerRun.folder("smhelp"), "smhelp", "smhelp more", "join Bob", "chat Bob /smhelp");
        assertLines(out, "[console] /smadd <name> : creates a spawn where you stand", "[console] /smdel <spawn> : deletes a spawn",
                "[console] /smedit <spawn> <field> <value> : changes a spawn (level, cooldown, titleandsub, perm, title, subtitle)",
                "[console] /smhelp : shows this help", "[console] Usage: /smhelp",
                "[Bob] You do not have the permission to see the help.");
    }

    @Test
    void tabCompletesSpawnNamesFieldsAndPlayers() throws Exception {
        // Before any spawn exists, the spawn-name completion is the single word EmptySpawnData.
        // Names are not filtered by the typed prefix: smedit h offers mine too. A trailing space
        // asks for the next argument, so smedit hub lists the fields and smps hub the online
        // player Alice, while smdel hub and sms h give empty lists.
        String out = ServerRun.run(ServerRun.folder("tab"), "join Alice", "perm Alice sm.*", "tab Alice smdel h",
                "chat Alice /smadd hub", "chat Alice /smadd mine", "tab Alice smedit h", "tab Alice smedit hub ",
                "tab Alice smps hub ", "tab Alice smdel hub ", "tab Alice sms h");
        assertLines(out, "[Alice tab] EmptySpawnData", "[Alice tab] hub, mine",
                "[Alice tab] level, cooldown, perm, titleandsub, title, subtitle", "[Alice tab] Alice", "[Alice tab] ", "[Alice tab] ");
    }
}
