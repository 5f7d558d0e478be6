/*
 * Checks /sms, /smdelay, /smps and what cancels a pending teleport. Most tests start from SETUP,
 * which run puts before the test's own lines, so Alice's spawn named spawn and Bob's sm.use hold
 * there. Where the second shown in a cooldown depends on timing, a regular expression accepts
 * either value.
 */
package fr.galnera.SpawnManager;

import static fr.galnera.SpawnManager.ServerRun.assertLines;
import static fr.galnera.SpawnManager.ServerRun.yml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** /sms, /smdelay and /smps, and what cancels a countdown, on the stand-in server. */
class TeleportTest {

    /** Alice (sm.*) makes the spawn "spawn" at 5 70 -5, and Bob joins with sm.use. */
    private static final String[] SETUP = {"join Alice", "perm Alice sm.*", "move Alice 5 70 -5", "chat Alice /smadd spawn",
        "move Alice 0 64 0", "join Bob", "perm Bob sm.use"};

    private static String run(String name, String... lines) throws Exception {
        String[] all = new String[SETUP.length + lines.length];
        System.arraycopy(SETUP, 0, all, 0, SETUP.length);
        System.arraycopy(lines, 0, all, SETUP.length, lines.length);
        return ServerRun.run(ServerRun.folder(name), all);
    }

    @Test
    void smsCountsDownTeleportsShowsTheTitleAndLinesThenHoldsTheCooldown() throws Exception {
        // Cooldown 3 and countdown 2: Bob is teleported at about 2 seconds, so the second /sms at
        // 2.5 finds about 2.5 seconds left, shown as 2 or 3; the 3.5 wait lets the end-of-cooldown
        // line print.
        String out = run("sms", "smedit spawn cooldown 3", "smdelay 2", "chat Bob /sms spawn", "wait 2.5",
                "chat Bob /sms spawn", "wait 3.5");
        assertLines(out, "[Bob] Teleportation to spawn in 2 seconds, do not move.",
                "[Bob action bar] Teleportation |❙❙❙❙❙❙❙❙❙❙|2.0|❙❙❙❙❙❙❙❙❙❙|",
                "[Bob action bar] Teleportation |❙❙❙❙❙❙❙❙❙❙|1.0|❙❙❙❙❙❙❙❙❙❙|",
                "[Bob action bar] Teleportation |❙❙❙❙❙❙❙❙❙❙|0.0|❙❙❙❙❙❙❙❙❙❙|",
                "[Bob teleported] world 5.0 70.0 -5.0", "[Bob title] [SpawnManager] | [By Nougatine]",
                "[Bob] Welcome to spawn, Bob.", "[Bob] You can go to spawn again.");
        assertTrue(Pattern.compile("\\[Bob] You must wait [23] seconds before going to spawn again.\n").matcher(out).find(), out);
        // Splitting the text after the countdown on "teleported" gives one piece more than the
        // teleports, so this allows exactly one and the refused /sms must not teleport.
        assertEquals(1, out.substring(out.indexOf("in 2 seconds")).split("teleported").length - 1, out);
    }

    @Test
    void eachCountdownKeepsTheSpawnTitleLinesAndCooldownOfItsOwnRequest() throws Exception {
        String out = run("sms-overlap", "move Alice 9 64 9", "chat Alice /smadd mine", "smedit spawn title Home sweet",
                "smedit mine title Mine shaft", "smedit spawn cooldown 30", "smdelay 2", "join Carl", "perm Carl sm.use",
                "chat Bob /sms spawn", "wait 1", "chat Carl /sms mine", "wait 1.5", "chat Bob /sms spawn");
        String bob = out.substring(out.indexOf("[Bob] Teleportation to spawn in"));
        // Bob's title is expected from his own spawn, "Home sweet " with its trailing space, not
        // Carl's "Mine shaft"; the separator then adds another space.
        assertLines(bob, "[Bob teleported] world 5.0 70.0 -5.0", "[Bob title] Home sweet  | [By Nougatine]",
                "[Bob] Welcome to spawn, Bob.");
        // Bob's request started at 0 and teleported at 2, so at 2.5 his 30-second cooldown has
        // about 29.5 seconds left, accepted as 29 or 30.
        assertTrue(Pattern.compile("\\[Bob] You must wait (29|30) seconds before going to spawn again.\n").matcher(bob).find(), out);
    }

    @Test
    void smsRefusesWithoutPermissionUnderTheLevelWhilePendingAndFromTheConsole() throws Exception {
        String out = run("sms-refusals", "chat Alice /smadd vip", "smedit vip perm vip", "chat Alice /smadd high",
                "smedit high level 10", "chat Bob /sms vip", "chat Bob /sms high", "level Bob 10", "chat Bob /sms high",
                "chat Bob /sms spawn", "sms spawn");
        // With no /smdelay the countdown is expected to be 5 seconds; Bob's pending request for
        // high must block his /sms spawn.
        assertLines(out, "[Bob] You do not have the permission to go to vip.", "[Bob] You need level 10 to go to high.",
                "[Bob] Teleportation to high in 5 seconds, do not move.", "[Bob] A teleportation to high is already under way.",
                "[console] Only a player can use /sms.");
    }

    @Test
    void smdelaySetsTheCountdownOfTheNextSms() throws Exception {
        Path server = ServerRun.folder("smdelay");
        // smdelay abc must be refused and leave 2, kept as GlobalDelay in config.yml; /smadd
        // during the countdown must not cancel it, and Bob still reaches 0 64 0, where he made
        // spawn.
        String out = ServerRun.run(server, "join Bob", "perm Bob sm.*", "chat Bob /smadd spawn", "smdelay 2", "smdelay abc",
                "chat Bob /sms spawn", "wait 1.5", "chat Bob /smadd before", "wait 0.6");
        assertLines(out, "[console] The teleportation delay is now 2 seconds.", "[console] Usage: /smdelay <seconds>",
                "[Bob] Teleportation to spawn in 2 seconds, do not move.", "[Bob] The spawn before has been created.",
                "[Bob teleported] world 0.0 64.0 0.0");
        assertEquals(2, yml(server, "config").getInt("GlobalDelay"));
    }

    @Test
    void smpsSendsAnotherPlayerAndRefusesAnOfflinePlayerOrAnUnknownSpawn() throws Exception {
        // smdelay 1 makes the 1.5 wait cover the countdown; Carl never joined, so he is not
        // online.
        String out = run("smps", "smdelay 1", "smps spawn Bob", "wait 1.5", "smps spawn Carl", "smps nowhere Bob");
        assertLines(out, "[Bob] Teleportation to spawn in 1 seconds, do not move.", "[console] Bob is sent to spawn.",
                "[Bob teleported] world 5.0 70.0 -5.0", "[console] This player is not online.", "[console] The spawn nowhere does not exist.");
    }

    @Test
    void movingAfterTheFirstSecondTakingDamageDyingOrQuittingCancelsTheCountdown() throws Exception {
        // Bob's first move falls inside the first second; the counted cancels come after 1.1, and
        // the 3-second wait outlasts the countdown so any teleport would show.
        String out = run("cancel", "join Carl", "perm Carl sm.use", "join Dan", "perm Dan sm.use", "join Eve", "perm Eve sm.use",
                "smdelay 3", "chat Bob /sms spawn", "move Bob 1 64 1", "chat Carl /sms spawn", "chat Dan /sms spawn",
                "chat Eve /sms spawn", "wait 1.1", "move Bob 2 64 2", "damage Carl", "die Dan", "quit Eve", "wait 3");
        String countdowns = out.substring(out.indexOf("[Bob] Teleportation to spawn in"));
        for (String player : new String[] {"Bob", "Carl", "Dan", "Eve"}) {
            assertLines(countdowns, "[" + player + "] Teleportation to spawn cancelled.");
            assertFalse(countdowns.contains("[" + player + " teleported]"), out);
        }
    }

    @Test
    void aDeadPlayerRespawnsAtTheRespawnSpawnWithItsLines() throws Exception {
        String out = run("respawn", "die Bob", "respawn Bob", "wait 0.1");
        assertLines(out, "[Bob respawned] world 5.0 70.0 -5.0", "[Bob] Bob, you are back at spawn.", "[Bob] Welcome to spawn, Bob.");
    }
}
