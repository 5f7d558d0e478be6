// Stand-in for the server's API (Bukkit): a configuration kept in a file, read and written as UTF-8.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    private final org.bspfsystems.yamlconfiguration.file.FileConfiguration file;

    protected FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration file) {
        super(file);
        this.file = file;
    }

    /** The options of this configuration: copyDefaults() tells whether a save writes the defaults too. */
    public record Options(boolean copyDefaults) {}

    public Options options() {
        return new Options(file.getOptions().getCopyDefaults());
    }

    /** Values that this configuration lacks are read from defaults. */
    public void setDefaults(FileConfiguration defaults) {
        file.setDefaults(defaults.file);
    }

    /**
     * Parent folders are not made here, unlike Bukkit's save.
     */
    public void save(File target) throws IOException {
        Files.writeString(target.toPath(), file.saveToString(), StandardCharsets.UTF_8);
    }
}
