/*
 * Handles smadd, which lets a player with sm.add or sm.* save their current position under a new
 * spawn name. It reloads the language and spawn data files and refuses a name that already exists.
 * It then writes the rounded location to SpawnData and a default entry to SpawnConfig, saving each
 * file through CustomFile.man. Every reply comes from the language file, with & turned into the §
 * colour sign.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CreateSpawnLoc implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only a player has a location, so any other sender gets the console error at the end.
        if(sender instanceof Player){
            Player p = (Player) sender;

            //permission: sm.add or sm.*

            if(!p.hasPermission("sm.*") && !p.hasPermission("sm.add") ){
                // The %sn% placeholder takes the first argument when there is one and an empty
                // string otherwise, so a bare smadd from a sender without permission does not
                // index past the array.
                String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageErrorPermission")).replace("%sn%", args.length > 0 ? args[0] : "").replace("&", "§");
                p.sendMessage(erreur);
            }
            else {

                //Reload of the language and spawndata files
                CustomFile.man.reloadConfig("Fr", "Language", Main.m());
                // The files are reloaded from disk first, so the existence check and the writes
                // below work on the current file contents.
                CustomFile.man.reloadConfig("En", "Language", Main.m());
                CustomFile.man.reloadConfig("SpawnData", Main.m());

                if(args.length == 1){

                    // An existing name is never overwritten; for example, a second smadd home only
                    // sends MessageErrorSpawnAlreadyExists.
                    if(!CustomFile.SpawnDataRead().contains("SpawnData." + args[0])){

                        // The coordinates are rounded to three decimals through text and parsed
                        // back, for example X 12.34567 is stored as 12.346. The format writes a
                        // dot whatever the server's locale, as parseDouble expects.
                        DecimalFormat n = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));

                        // Both entries are keyed by the spawn name in args[0], so SpawnData.home
                        // and SpawnConfig.home belong together, and DeleteSpawn removes them as a
                        // pair.
                        FileConfiguration smadd = CustomFile.SpawnDataRead();
                        FileConfiguration smaddc = CustomFile.SpawnConfigRead();


                        //spawndata file
                        smadd.set("SpawnData." + args[0] + ".location.World", Objects.requireNonNull(p.getLocation().getWorld()).getName());

                        smadd.set("SpawnData." + args[0] + ".location.X", Double.parseDouble(n.format(p.getLocation().getX())));

                        smadd.set("SpawnData." + args[0] + ".location.Y", Double.parseDouble(n.format(p.getLocation().getY())));

                        smadd.set("SpawnData." + args[0] + ".location.Z", Double.parseDouble(n.format(p.getLocation().getZ())));

                        smadd.set("SpawnData." + args[0] + ".location.Pitch", Double.parseDouble(n.format(p.getLocation().getPitch())));
                        // Pitch and yaw are floats; they are widened to double and rounded the
                        // same way as the coordinates.
                        smadd.set("SpawnData." + args[0] + ".location.Yaw",Double.parseDouble(n.format(p.getLocation().getYaw())));

                        try {
                            // The location is saved before the config entry. If this save fails,
                            // the error is printed and the config entry is still written and
                            // saved.
                            CustomFile.man.saveNormalConfig(smadd, "SpawnData", Main.m());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //spawnconfig file
                        smaddc.set("SpawnConfig." + args[0] + ".Permission", "sm.use");

                        // A new spawn needs level 0 and has cooldown 0. These values, the sm.use
                        // permission set above and the titles below are the defaults that smedit
                        // can change later.
                        smaddc.set("SpawnConfig." + args[0] + ".LevelReq", 0);

                        smaddc.set("SpawnConfig." + args[0] + ".Cooldown", 0);

                        smaddc.set("SpawnConfig." + args[0] + ".TitleAndSub", true);

                        //Default title and subtitle
                        smaddc.set("SpawnConfig." + args[0] + ".Title", "&f[&6SpawnManager&f]");
                        smaddc.set("SpawnConfig." + args[0] + ".SubTitle", "&f[&4By Nougatine&f]");


                        try {
                            CustomFile.man.saveNormalConfig(smaddc, "SpawnConfig", Main.m());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Success is the only path here that returns true, so Bukkit prints no
                        // usage text after it.
                        String add = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageAdd")).replace("%sn%", args[0]).replace("&", "§");
                        p.sendMessage(add);
                        return true;
                    }else{
                        String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageErrorSpawnAlreadyExists")).replace("%sn%", args[0]).replace("&", "§");
                        p.sendMessage(erreur);
                    }

                }else if(args.length == 0){
                    // With no argument there is no name to put in the message, so only & is
                    // replaced.
                    String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageErrorCommand")).replace("&", "§");
                    p.sendMessage(erreur);
                }else {
                    // Two or more arguments are refused, and the message uses the first one as the
                    // spawn name.
                    String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageErrorCommand")).replace("%sn%", args[0]).replace("&", "§");
                    p.sendMessage(erreur);
                }
            }
        }else {
            String erreur = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Smadd.MessageErrorConsoleCommand")).replace("&", "§");
            sender.sendMessage(erreur);
        }

        // Returning false makes Bukkit also send the usage text from plugin.yml after an error.
        return false;
    }
}
