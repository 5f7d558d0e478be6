/*
 * Lets a sender with sm.* or sm.smps send an online player to a named spawn, where args[0] is the
 * spawn and args[1] the player. The spawn must have an entry in the spawn data, and the target is
 * then made to run /sms with that spawn name.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTeleportSpawn implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!sender.hasPermission("sm.*")&&!sender.hasPermission("sm.smps")){
            String needPermission = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smps.MessageErrorPermission")).replace("&", "§");
            sender.sendMessage(needPermission);
            return false;
        }

        // Arguments come spawn first and then player, as in "lobby Steve"; any other count gives
        // the usage error.
        if(args.length == 2){
            // getPlayer yields null when nobody matches, and the online-players check below then
            // fails, so a null never reaches p.chat.
            Player p = Bukkit.getPlayer(args[1]);

            if(CustomFile.SpawnDataRead().contains("SpawnData."+args[0])){
                if(Bukkit.getOnlinePlayers().contains(p)) {
                    assert p != null;
                    // Chatting a slash-prefixed line runs it as a command for that player, so
                    // whatever checks /sms makes use the target's permissions and state, not the
                    // sender's. The sender's confirmation is sent whether or not that teleport
                    // actually started.
                    p.chat("/sms "+ args[0]);
                    String messageCommand = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smps.MessageTeleport")).replace("%player%", p.getDisplayName()).replace("&", "§").replace("%sn%", args[0]);
                    sender.sendMessage(messageCommand);
                    return true;
                }
                else{
                    // After this message the method reaches the final return false.
                    String messageCommand = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smps.MessageErrorOnlinePlayer")).replace("&", "§");
                    sender.sendMessage(messageCommand);
                }
            }else{
                String dataNoFoundError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smps.MessageErrorNoFoundData")).replace("%sn%", args[0]).replace("&", "§");
                sender.sendMessage(dataNoFoundError);
                return false;
            }

        }else{
            String messageCommand = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smps.MessageErrorCommand")).replace("&", "§");
            sender.sendMessage(messageCommand);
            return false;

        }

        return false;
    }
}
