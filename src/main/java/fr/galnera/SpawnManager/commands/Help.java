/*
 * Answers the help command. A sender with sm.* or sm.help who gives no arguments gets four
 * language-file lines in a fixed order, while a missing permission or any argument gets a single
 * error line instead.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Help implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The permission check comes first, so a sender without permission who also gives
        // arguments sees only the permission error.
        if(!sender.hasPermission("sm.*")&&!sender.hasPermission("sm.help")) {
            String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageErrorPermission")).replace("&", "§");
            sender.sendMessage(message);
            return false;
        }
        // All four lines are read and colour-converted before any is sent, so one missing key
        // makes requireNonNull throw and nothing at all is shown.
        if(args.length == 0){
            String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageSmadd")).replace("&", "§");
            String message2 = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageSmdel")).replace("&", "§");
            String message3 = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageSmedit")).replace("&", "§");
            String message4 = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageSmhelp")).replace("&", "§");
            sender.sendMessage(message);
            sender.sendMessage(message2);
            sender.sendMessage(message3);
            sender.sendMessage(message4);
        }else{
            String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smhelp.MessageErrorCommand")).replace("&", "§");
            sender.sendMessage(message);
            return false;
        }

        return true;
    }
}
