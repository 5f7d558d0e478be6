/*
 * Handles the command that sets the global teleport delay. A sender with sm.* or sm.delay passes
 * one whole number, which is written to the plugin config under GlobalDelay and saved. The sender
 * gets a confirmation from the language file, and the value is copied into TeleportSpawn's static
 * delay fields so later teleports use it.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GlobalDelayCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Without either permission nothing is sent back, and the method falls through to return
        // false.
        if(sender.hasPermission("sm.*")||sender.hasPermission("sm.delay")){
            if(args.length == 1){
                if(CustomFile.isInt(args[0])){
                    Main.m().getConfig().set("GlobalDelay", Integer.parseInt(args[0]));
                    Main.m().saveConfig();
                    // The reply shows the argument text as typed, and every & is swapped for the §
                    // colour marker.
                    String messageDelay = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdelay.MessageDelay")).replace("%delay%", args[0]).replace("&", "§");
                    sender.sendMessage(messageDelay);
                    // Reloading before the reads means both fields get the value just saved, such
                    // as 5.0 after an argument of 5; /sms also re-reads GlobalDelay itself before
                    // each teleport.
                    Main.m().reloadConfig();
                    TeleportSpawn.delayAB = Main.m().getConfig().getDouble("GlobalDelay");
                    TeleportSpawn.delayAB2 = Main.m().getConfig().getDouble("GlobalDelay");
                    return true;
                }else{
                    String messageErrorDelay = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdelay.MessageErrorCommand")).replace("&", "§");
                    sender.sendMessage(messageErrorDelay);
                }
            }else{
                String messageErrorDelay = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smdelay.MessageErrorCommand")).replace("&", "§");
                sender.sendMessage(messageErrorDelay);
            }
        }
        // An error returns false, so Bukkit also shows the command's usage text after the reply.
        return false;
    }
}
