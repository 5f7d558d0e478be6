/*
 * Changes one field of an existing spawn's SpawnConfig entry and saves the file through
 * CustomFile.man. The arguments are the spawn name, the field and its value. Both branches first
 * check that the spawn is present in SpawnData and then in SpawnConfig, and each missing entry
 * gets its own message. Every reply is read from the language file, with & turned into §.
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

/**
 * Handles smedit. With exactly three arguments it sets the level, cooldown, TitleAndSub or perm
 * field. Title and subtitle, whose text may be one word or several, go to the second branch.
 */
public class EditSpawn implements CommandExecutor{

    /**
     * This static buffer is shared by every call and is cleared before each title or subtitle edit
     * builds it up again.
     */
    private static String message;

    /**
     * Only paths that change a field return true; every error, and a sender without permission,
     * reaches the final return false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //permission: sm.edit or sm.*

        FileConfiguration smconf = CustomFile.SpawnConfigRead();

        // A sender without sm.edit or sm.* gets no message from this method, only the usage text
        // that the false return brings.
        if(sender.hasPermission("sm.*") || sender.hasPermission("sm.edit")){

            // For example, smedit home level 5 has three arguments and a field other than title or
            // subtitle, so it takes this branch. smedit home title Hello also has three arguments
            // but goes to the second branch.
            if(args.length == 3 && !args[1].equalsIgnoreCase("title") && !args[1].equalsIgnoreCase("subtitle")){

                //Check that the spawn exists
                if(CustomFile.SpawnDataRead().contains("SpawnData." + args[0])){

                    if(CustomFile.SpawnConfigRead().contains("SpawnConfig." + args[0])){

                        if(args[1].equalsIgnoreCase("level")){

                            //Check that the args3 variable is a number
                            if(CustomFile.isInt(args[2])){

                                smconf.set("SpawnConfig." + args[0] + ".LevelReq", Integer.parseInt(args[2]));

                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A value of 0 is reported as removing the level requirement:
                                // smedit home level 0 sends MessageDelLevelReq, and any other
                                // accepted number sends MessageAddLevelReq.
                                if(Integer.parseInt(args[2]) == 0){
                                    String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageDelLevelReq")).replace("%sn%", args[0]).replace("%levelreq%", args[2]).replace("&", "§");
                                    sender.sendMessage(message);
                                }else {
                                    String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageAddLevelReq")).replace("%sn%", args[0]).replace("%levelreq%", args[2]).replace("&", "§");
                                    sender.sendMessage(message);
                                }
                                return true;
                            }
                            else {
                                String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNumberLevel")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(erreur);
                            }
                        }
                        else if(args[1].equalsIgnoreCase("cooldown")){
                            if(CustomFile.isInt(args[2])){
                                smconf.set("SpawnConfig." + args[0] + ".Cooldown", Integer.parseInt(args[2]));

                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // As with level, 0 is reported as removing the cooldown, and any
                                // other number as setting it.
                                if(Integer.parseInt(args[2]) == 0){
                                    String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageDelCooldownReq")).replace("%sn%", args[0]).replace("%cooldown%", args[2]).replace("&", "§");
                                    sender.sendMessage(message);
                                }else {
                                    String message = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageAddCooldownReq")).replace("%sn%", args[0]).replace("%cooldown%", args[2]).replace("&", "§");
                                    sender.sendMessage(message);
                                }
                                return true;
                            }else {
                                String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNumberCooldown")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(erreur);
                            }
                            // The config is saved after the branch when the number was invalid
                            // and nothing changed.
                            try {
                                CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else if(args[1].equalsIgnoreCase("TitleAndSub")){
                            // Only the words true and false, in any case, are accepted, so
                            // Boolean.parseBoolean stores the value typed. For example, TRUE
                            // stores true, and yes gets the true-or-false error.
                            if((args[2].equalsIgnoreCase("true"))){
                                smconf.set("SpawnConfig." + args[0] + ".TitleAndSub", Boolean.parseBoolean(args[2]));
                                String changeTrue = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageTitleAndSubTrue")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(changeTrue);
                                // The confirmation is sent before the file is reloaded through
                                // CustomFile.man and smconf, already changed, is saved.
                                CustomFile.man.reloadConfig("SpawnConfig", Main.m());
                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }else if((args[2].equalsIgnoreCase("false"))){
                                smconf.set("SpawnConfig." + args[0] + ".TitleAndSub", Boolean.parseBoolean(args[2]));
                                String changeFalse = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageTitleAndSubFalse")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(changeFalse);
                                CustomFile.man.reloadConfig("SpawnConfig", Main.m());
                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }else {
                                String trueOrFalse = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorTitleAndSubTrueOrFalse")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(trueOrFalse);
                            }
                        }
                        else if(args[1].equalsIgnoreCase("perm")){
                            // The value is stored with the sm. prefix added, so smedit home perm
                            // vip stores sm.vip; the text is not checked in any other way.
                            smconf.set("SpawnConfig." + args[0] + ".Permission", ("sm." + args[2]));
                            String addPerm = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageAddPermReq")).replace("%sn%", args[0]).replace("%perm%", ("sm." + args[2])).replace("&", "§");
                            sender.sendMessage(addPerm);

                            try {
                                CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return true;

                        }
                        else {
                            // An unknown field gets two messages: the error, then a second line
                            // from MessageErrorVariableSL.
                            String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorVariable")).replace("%sn%", args[0]).replace("&", "§");
                            sender.sendMessage(erreur);
                            String erreursl = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorVariableSL")).replace("%sn%", args[0]).replace("&", "§");
                            sender.sendMessage(erreursl);
                        }
                    }else {
                        String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNoFoundSpawnConfig")).replace("%sn%", args[0]).replace("&", "§");
                        sender.sendMessage(erreur);
                    }
                }else {
                    String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNoFoundSpawnData")).replace("%sn%", args[0]).replace("&", "§");
                    sender.sendMessage(erreur);
                }

            }
            else {

                message = "";

                // With zero arguments the command only prints the usage error. Title and subtitle
                // arrive here whatever their word count.
                if(args.length != 0){

                    // args[0] exists here because the count is not zero; the spawn checks are the
                    // same as in the first branch.
                    if(CustomFile.SpawnDataRead().contains("SpawnData." + args[0])){

                        if(CustomFile.SpawnConfigRead().contains("SpawnConfig." + args[0])){

                            // The length check keeps smedit home, with a single argument, from
                            // reading past the array; that call then gets the command error below.
                            if(args.length > 1 && args[1].equalsIgnoreCase("subtitle")){

                                // Each word from the third argument on is appended with a space
                                // after it. So smedit home subtitle &aWelcome back stores
                                // "&aWelcome back " with a trailing space, and smedit home
                                // subtitle alone stores an empty text.
                                for(int i = 2; i < args.length;i++) {
                                    message = message + args[i] + " " ;
                                }
                                smconf.set("SpawnConfig." + args[0] + ".SubTitle", message);
                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                String subTitleMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageAddSubTitle")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(subTitleMessage);
                                return true;

                            }
                            else if(args.length > 1 && args[1].equalsIgnoreCase("title")){

                                // Built the same way as the subtitle, with & codes kept as typed
                                // in the stored text.
                                for(int i = 2; i < args.length;i++) {
                                    message = message + args[i] + " " ;
                                }

                                smconf.set("SpawnConfig." + args[0] + ".Title", message);

                                try {
                                    CustomFile.man.saveNormalConfig(smconf, "SpawnConfig", Main.m());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                String titleMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageAddTitle")).replace("%sn%", args[0]).replace("&", "§");
                                sender.sendMessage(titleMessage);
                                return true;
                            }
                            else {
                                // Any other field lands here when the argument count is not three,
                                // for example smedit home level or smedit home level 5 6.
                                String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorCommand")).replace("&", "§");
                                sender.sendMessage(erreur);

                            }
                        }else {
                            String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNoFoundSpawnConfig")).replace("%sn%", args[0]).replace("&", "§");
                            sender.sendMessage(erreur);
                        }
                    }else {
                        String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorNoFoundSpawnData")).replace("%sn%", args[0]).replace("&", "§");
                        sender.sendMessage(erreur);
                    }
                }
                else {
                    String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smedit.MessageErrorCommand")).replace("&", "§");
                    sender.sendMessage(erreur);
                }
            }
        }

        // Returning false makes Bukkit also print the command's usage text after an error.
        return false;
    }
}
