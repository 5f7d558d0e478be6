// Stand-in for the server's API (Bukkit): a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    void reloadConfig();

    /** A file of the plug-in's jar, or null. */
    InputStream getResource(String filename);
}
