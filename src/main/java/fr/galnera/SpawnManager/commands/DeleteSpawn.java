/*
 * Handles smdel, which removes a named spawn from both SpawnData and SpawnConfig and saves the two
 * files through CustomFile.man. Any sender with sm.del or sm.* may run it, including the console,
 * and it needs exactly one argument. Replies come from the language file, with & turned into §.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.io.IOException;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class DeleteSpawn implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //permission: sm.del or sm.*

        FileConfiguration smdel = CustomFile.SpawnDataRead();
        // Both files are read before the permission check, and the same objects are changed and
        // saved below.
        FileConfiguration smdelc = CustomFile.SpawnConfigRead();

        if(!sender.hasPermission("sm.*") && !sender.hasPermission("sm.del")){
            String del = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdel.MessageErrorPermission")).replace("&", "§");
            sender.sendMessage(del);
        }
        else {

            if(args.length == 1){

                // Only SpawnData decides whether the spawn exists; its SpawnConfig entry is then
                // cleared whether or not it was there.
                if(CustomFile.SpawnDataRead().contains("SpawnData." + args[0])){

                    //del spawn for spawndata
                    smdel.set("SpawnData." + args[0], null);
                    // Setting the key to null removes the whole spawn subtree, location fields
                    // included. If this save fails, the error is printed and the config entry is
                    // still removed.
                    try {
                        CustomFile.man.saveNormalConfig(smdel, "SpawnData", Main.m());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //del spawn for spawnconfig
                    smdelc.set("SpawnConfig." + args[0], null);
                    try {
                        CustomFile.man.saveNormalConfig(smdelc, "SpawnConfig", Main.m());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String del = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdel.MessageDelete")).replace("%sn%", args[0]).replace("&", "§");
                    sender.sendMessage(del);
                    return true;
                }else {
                    String del = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdel.MessageErrorSpawnNoExisting")).replace("%sn%", args[0]).replace("&", "§");
                    sender.sendMessage(del);
                }

            }else {
                // Zero arguments, or two or more such as smdel home spawn2, both give
                // MessageErrorCommand.
                String del = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdel.MessageErrorCommand")).replace("&", "§");
                sender.sendMessage(del);
            }
        }
        // Returning false makes Bukkit also print the command's usage text after an error.
        return false;
    }
}
