/*
 * Makes sure the French and English language files exist in the plugin's Language folder, copying
 * each missing one from the resource of the same name bundled with the plugin; existing files are
 * left as they are.
 */
package fr.galnera.SpawnManager.customfile;

import fr.galnera.SpawnManager.Main;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;

public class LangageMessageGestion {
    public static void getMessage(){
        File fr = new File(Main.m().getDataFolder(), "Language/Fr.yml");
        if (!fr.exists()) {
            try {
                // Objects.requireNonNull throws if the bundled Fr.yml resource is absent. The
                // target is a path relative to the server's working directory, not the data folder
                // used in the exists check above. An IOException is only printed, so the English
                // file is still handled.
                FileUtils.copyToFile(Objects.requireNonNull(Main.m().getResource("Fr.yml")), new File("plugins/SpawnManager/Language/Fr.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File en = new File(Main.m().getDataFolder(), "Language/En.yml");
        if (!en.exists()) {
            try {
                // Same copy as for French. A failure here is also only printed and not passed to
                // the caller.
                FileUtils.copyToFile(Objects.requireNonNull(Main.m().getResource("En.yml")), new File("plugins/SpawnManager/Language/En.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
