// Stand-in for the server's API (Bukkit): a section of a configuration, the YAML and path work
// handed on to org.bspfsystems:yamlconfiguration. A path is dotted; "a." names section a itself.
package org.bukkit.configuration;

import java.util.Set;

public class ConfigurationSection {

    private final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section;

    public ConfigurationSection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
        this.section = section;
    }

    public boolean contains(String path) {
        return section.contains(path);
    }

    public String getString(String path) {
        return section.getString(path);
    }

    public int getInt(String path) {
        return section.getInt(path);
    }

    public long getLong(String path) {
        return section.getLong(path);
    }

    public double getDouble(String path) {
        return section.getDouble(path);
    }

    public boolean getBoolean(String path) {
        return section.getBoolean(path);
    }

    /** The section at path, or null where there is none. */
    public ConfigurationSection getConfigurationSection(String path) {
        org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection found = section.getConfigurationSection(path);
        return found == null ? null : new ConfigurationSection(found);
    }

    public Set<String> getKeys(boolean deep) {
        return section.getKeys(deep);
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        section.set(path, value);
    }
}
