/*
 * Enables the plugin on a Bukkit server. It registers two event listeners, then binds each of the
 * seven sm commands to an executor class and to a TabCompleter, prints a banner to the console,
 * writes the default config and sets up the plugin's data files through CustomFile. The static
 * accessor m() lets the command classes reach this plugin instance when they reload or save a file
 * through CustomFile.man.
 */
package fr.galnera.SpawnManager;

import fr.galnera.SpawnManager.commands.CreateSpawnLoc;
import fr.galnera.SpawnManager.commands.DeleteSpawn;
import fr.galnera.SpawnManager.commands.EditSpawn;
import fr.galnera.SpawnManager.commands.GlobalDelayCommand;
import fr.galnera.SpawnManager.commands.Help;
import fr.galnera.SpawnManager.commands.PlayerTeleportSpawn;
import fr.galnera.SpawnManager.commands.TeleportSpawn;
import fr.galnera.SpawnManager.customfile.CustomFile;
import fr.galnera.SpawnManager.customfile.LangageMessageGestion;
import fr.galnera.SpawnManager.event.CancelDelay;
import fr.galnera.SpawnManager.event.NewPlayerSpawn;

import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Bukkit's plugin loader builds the main class through a public no-argument constructor, so
     * this one stays empty and all setup waits for onEnable.
     */
    public Main() {}

    /**
     * Returns the plugin instance whose class loader loaded Main; the command classes pass it to
     * CustomFile.man when they reload or save a file.
     */
    public static Plugin m(){
        return JavaPlugin.getProvidingPlugin(Main.class);
    }

    @Override
    public void onLoad() { }

    @Override
    public void onEnable() {

        //////////////////
        //   Evènement  //
        //////////////////

        Bukkit.getPluginManager().registerEvents(new CancelDelay(), this);
        Bukkit.getPluginManager().registerEvents(new NewPlayerSpawn(), this);

        //////////////////
        // Commandes     /
        //////////////////

        //Cmd de création
        Objects.requireNonNull(this.getCommand("smadd")).setExecutor(new CreateSpawnLoc());
        // getCommand returns null for a command that plugin.yml does not declare, so
        // requireNonNull turns that into a NullPointerException that stops onEnable. Each command
        // gets its own TabCompleter object, and that class picks its suggestions from the command
        // name.
        Objects.requireNonNull(this.getCommand("smadd")).setTabCompleter(new TabCompleter());
        //Cmd de suppression
        Objects.requireNonNull(this.getCommand("smdel")).setExecutor(new DeleteSpawn());
        Objects.requireNonNull(this.getCommand("smdel")).setTabCompleter(new TabCompleter());
        //Cmd d'edition
        Objects.requireNonNull(this.getCommand("smedit")).setExecutor(new EditSpawn());
        Objects.requireNonNull(this.getCommand("smedit")).setTabCompleter(new TabCompleter());
        //Cmd d'aide
        Objects.requireNonNull(this.getCommand("smhelp")).setExecutor(new Help());
        Objects.requireNonNull(this.getCommand("smhelp")).setTabCompleter(new TabCompleter());
        //Cmd de teleportation
        Objects.requireNonNull(this.getCommand("sms")).setExecutor(new TeleportSpawn());
        Objects.requireNonNull(this.getCommand("sms")).setTabCompleter(new TabCompleter());
        //Cmd de delay global
        Objects.requireNonNull(this.getCommand("smdelay")).setExecutor(new GlobalDelayCommand());
        Objects.requireNonNull(this.getCommand("smdelay")).setTabCompleter(new TabCompleter());
        //Cmd de teleportation a un joueurs
        Objects.requireNonNull(this.getCommand("smps")).setExecutor(new PlayerTeleportSpawn());
        Objects.requireNonNull(this.getCommand("smps")).setTabCompleter(new TabCompleter());

        //Affichage d'un message au démarrage de la console
        this.getServer().getConsoleSender().sendMessage("");
        this.getServer().getConsoleSender().sendMessage("§f====================== §4Nougatine Plugin §f: §6SpawnManager §f- §3Version§f : 1.14 -> 1.15 - §2Enable §f======================");
        this.getServer().getConsoleSender().sendMessage("");

        //Création des fichiers spawndata et config

        this.getConfig().options().copyDefaults();
        // saveDefaultConfig writes the bundled config.yml only when the data folder has none yet,
        // so a server's edited copy is kept.
        saveDefaultConfig();
        try {
            // If setting up the custom files fails, the error is only printed, and enabling goes
            // on with the play-time and message steps below.
            CustomFile.fileSetup();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Lancement de la méthode play time
        CustomFile.playerTimePlayed();

        //Lancement de la méthode des messages
        LangageMessageGestion.getMessage();

    }

    @Override
    public void onDisable() {

    }

}
