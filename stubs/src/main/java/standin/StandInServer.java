// Stand-in for the Minecraft server (Bukkit/Spigot) that loads the plug-in: it loads each jar in
// plugins/ by its plugin.yml, enables it, has one world named "world" and reads console lines
// (see the README) until "stop" or the end of its input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reads console lines in main until stop or the end of input and turns each into player state
 * changes, events for the registered listeners, scheduler ticks or a command dispatch, then
 * disables the plug-ins. A player is kept in players by name once any line names him, while online
 * holds only those who joined and have not quit.
 */
public class StandInServer implements Server {

    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    private final PluginManager pluginManager = new PluginManager();
    private final World world = () -> "world";
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.console(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    /** Prints a line as the console shows it, without colour codes. */
    static void print(String text) {
        OUT.println(text.replaceAll("§.", ""));
    }

    private void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        Map<String, PluginCommand> declared = new HashMap<>();
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? List.<String>of() : section.getKeys(false)) {
            declared.put(name, new PluginCommand(name));
        }
        commands.putAll(declared);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description.getString("name"), declared);
        plugins.add(plugin);
        plugin.onLoad();
        plugin.onEnable();
    }

    private void console(String line) throws InterruptedException {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join" -> {
                StandInPlayer player = player(words[1]);
                if (!online.contains(player)) {
                    online.add(player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                    player.playedBefore = true;
                }
            }
            case "quit" -> {
                StandInPlayer player = player(words[1]);
                if (online.contains(player)) {
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    online.remove(player);
                }
            }
            case "chat" -> player(words[1]).chat(rest);
            case "perm" -> player(words[1]).permissions.add(rest);
            case "level" -> player(words[1]).level = Integer.parseInt(rest);
            case "move" -> {
                StandInPlayer player = player(words[1]);
                double[] xyz = Arrays.stream(rest.split(" ")).mapToDouble(Double::parseDouble).toArray();
                // The handlers run before the move and cannot cancel it, unlike Bukkit's move
                // event, which carries from and to and can be cancelled.
                pluginManager.callEvent(new PlayerMoveEvent(player));
                Location from = player.getLocation();
                player.location = new Location(world, xyz[0], xyz[1], xyz[2], from.getYaw(), from.getPitch());
            }
            case "damage" -> pluginManager.callEvent(new EntityDamageEvent(player(words[1])));
            case "die" -> pluginManager.callEvent(new PlayerDeathEvent(player(words[1])));
            case "respawn" -> {
                StandInPlayer player = player(words[1]);
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(world, 0, 64, 0, 0, 0));
                pluginManager.callEvent(event);
                player.location = event.getRespawnLocation();
                print("[" + player.getName() + " respawned] " + StandInPlayer.describe(player.location));
            }
            case "tab" -> {
                String[] parts = rest.split(" ", -1);
                List<String> answer = commands.get(parts[0]).tabComplete(player(words[1]), parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                if (answer == null) {
                    answer = online.stream().map(Player::getName).toList();
                }
                print("[" + words[1] + " tab] " + String.join(", ", answer));
            }
            case "wait" -> {
                for (long tick = Math.round(Double.parseDouble(words[1]) * 20); tick > 0; tick--) {
                    Thread.sleep(50);
                    BukkitRunnable.tick();
                }
            }
            default -> {
                if (!line.isBlank()) {
                    dispatch(console, line);
                }
            }
        }
    }

    /** Runs a command line, without its slash, as the sender. */
    void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + parts[0]);
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    /** The player of that name, who may never have joined; he starts at world 0 64 0. */
    private StandInPlayer player(String name) {
        return players.computeIfAbsent(name, n -> new StandInPlayer(this, n, new Location(world, 0, 64, 0, 0, 0)));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(String name) {
        // Only exact names match here, ignoring case, whereas Bukkit's getPlayer also falls back
        // to a name prefix.
        return online.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return online;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }
}
