package fr.galnera.SpawnManager.customfile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the plugin's yml files (SpawnData, SpawnConfig, PlayerTimeData, Language/Fr and En): each
 * is read once and then kept until it is reloaded or saved.
 */
public class ConfigManager {

    /**
     * Keyed by the file, so the same name in the data folder and in a sub-folder are kept as two
     * separate configurations.
     */
    private final Map<File, FileConfiguration> configs = new HashMap<>();

    // <name>.yml in the data folder, or in its sub-folder folder
    private File file(String name, String folder, Plugin plugin) {
        File parent = folder == null ? plugin.getDataFolder() : new File(plugin.getDataFolder(), folder);
        return new File(parent, name + ".yml");
    }

    public void createNormalConfig(String name, Plugin plugin) throws IOException {
        File file = file(name, null, plugin);
        // An existing file is left as it is; a new one is empty, so the reload below gives an
        // empty configuration.
        if (!file.exists()) {
            plugin.getDataFolder().mkdirs();
            file.createNewFile();
        }
        reloadConfig(name, plugin);
    }

    public FileConfiguration getConfig(String name, Plugin plugin) {
        return getConfig(name, null, plugin);
    }

    public FileConfiguration getConfig(String name, String folder, Plugin plugin) {
        // Read from disk only the first time; later calls return the same object, so every caller
        // sees changes made to it.
        return configs.computeIfAbsent(file(name, folder, plugin), YamlConfiguration::loadConfiguration);
    }

    public void reloadConfig(String name, Plugin plugin) {
        reloadConfig(name, null, plugin);
    }

    // Configurations handed out before keep their own state; the new one replaces the kept one
    public void reloadConfig(String name, String folder, Plugin plugin) {
        File file = file(name, folder, plugin);
        configs.put(file, YamlConfiguration.loadConfiguration(file));
    }

    // The saved configuration becomes the kept one
    public void saveNormalConfig(FileConfiguration config, String name, Plugin plugin) throws IOException {
        File file = file(name, null, plugin);
        // If the save throws, the configuration kept before stays in place.
        config.save(file);
        configs.put(file, config);
    }
}
