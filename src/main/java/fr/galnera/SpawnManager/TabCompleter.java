/*
 * Chooses tab suggestions for the seven plugin commands from the command name and the number of
 * arguments typed. For smedit, smdel and smps, the first argument is completed from the spawn
 * names under SpawnData, read through CustomFile on each request. For smedit, the second argument
 * lists the fields EditSpawn accepts. An empty list hides all suggestions, while null lets Bukkit
 * use its own.
 */
package fr.galnera.SpawnManager;

import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TabCompleter implements org.bukkit.command.TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {

        if(cmd.getName().equalsIgnoreCase("smedit") || cmd.getName().equalsIgnoreCase("smdel") || cmd.getName().equalsIgnoreCase("smps") ){
            // When there is no SpawnData entry, or it can't be read as a section, the only
            // suggestion for the first argument is the word EmptySpawnData.
            if(CustomFile.SpawnDataRead().contains("SpawnData")){
                if(CustomFile.SpawnDataRead().getConfigurationSection("SpawnData.") != null) {
                    if (args.length == 1) {

                        List<String> result = new ArrayList<>();

                        // getKeys(false) returns only the top-level keys, which are the spawn
                        // names and not their location fields.
                        for (String key : CustomFile.SpawnDataRead().getConfigurationSection("SpawnData.").getKeys(false)) {
                            result.add(key);
                        }
                        return result;
                    }
                }else {
                    if (args.length == 1) {
                        List<String> result = new ArrayList<>();

                        result.add("EmptySpawnData");

                        return result;
                    }
                }
            }else {
                if (args.length == 1) {
                    List<String> result = new ArrayList<>();

                    result.add("EmptySpawnData");

                    return result;
                }
            }
        }
        // An empty list stops Bukkit from suggesting online player names for any argument of these
        // commands.
        if(cmd.getName().equalsIgnoreCase("smadd") || cmd.getName().equalsIgnoreCase("smhelp") || cmd.getName().equalsIgnoreCase("sms") || cmd.getName().equalsIgnoreCase("smdelay")) {
            if(args.length >= 1){
                return new ArrayList<>();
            }
        }
        if(cmd.getName().equalsIgnoreCase("smdel")) {
            if(args.length >= 2){
                return new ArrayList<>();
            }
        }
        if(cmd.getName().equalsIgnoreCase("smedit")) {
            if(args.length == 2){
                List<String> result = new ArrayList<>();
                // These words match, ignoring case, the field names EditSpawn tests in its second
                // argument.
                result.add("level");
                result.add("cooldown");
                result.add("perm");
                result.add("titleandsub");
                result.add("title");
                result.add("subtitle");
                return result;
            }
            else if(args.length >= 3){
                return new ArrayList<>();
            }
        }
        // Null makes Bukkit offer online player names, which is what smps gets for its second
        // argument, for example after smps home.
        return null;
    }
}
