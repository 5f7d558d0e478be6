/*
 * Runs the player's spawn teleport command. It first reloads every config file, then checks that
 * the sender is a player with no teleport pending, that the spawn has both a data and a config
 * entry, and that the player passes the spawn's permission, level and cooldown rules. On success
 * it builds the target Location, records the pending spawn and delay in the shared static maps,
 * and hands the player, location, spawn name and cooldown to CustomFile.setDelay.
 */
package fr.galnera.SpawnManager.commands;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportSpawn implements CommandExecutor {

    /**
     * Maps a player name to the spawn name of a teleport that has been started; while an entry
     * exists, every further /sms from that player is refused.
     */
    public static HashMap<String, String> spawnDelay = new HashMap<String, String>();
    /**
     * The key is the player name joined directly to the spawn name, and the value is a start time
     * in milliseconds, compared against System.currentTimeMillis.
     */
    public static HashMap<String, Long> spawnCooldown = new HashMap<String, Long>();
    /**
     * Maps a player name to the GlobalDelay value read when that player's teleport was started.
     */
    public static HashMap<String, Double> playerDelay = new HashMap<String, Double>();
    /**
     * Read when the class is loaded, and refreshed afterwards by each accepted /sms and by
     * GlobalDelayCommand.
     */
    public static double delayAB = Main.m().getConfig().getDouble("GlobalDelay");
    /**
     * Set alongside delayAB, both here and in GlobalDelayCommand, so the two hold the same value
     * after each update.
     */
    public static double delayAB2 = Main.m().getConfig().getDouble("GlobalDelay");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Re-reading every file on each call lets edits made on disk take effect without a
        // restart.
        CustomFile.man.reloadConfig("SpawnData", Main.m());
        CustomFile.man.reloadConfig("SpawnConfig", Main.m());
        CustomFile.man.reloadConfig("Fr", "Language", Main.m());
        CustomFile.man.reloadConfig("En", "Language", Main.m());
        Main.m().reloadConfig();

        if(!(sender instanceof Player)){
            String consoleCommandError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorConsoleCommand")).replace("&", "§");
            sender.sendMessage(consoleCommandError);
            return false;
        }

        Player p = (Player) sender;
        // This runs before the argument count is checked, so a player with a pending teleport gets
        // the in-progress message even for a malformed command.
        if(spawnDelay.containsKey(p.getName())) {
            String tpOnLoad = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageTpOnLoad")).replace("%sn%", spawnDelay.get(p.getName())).replace("&", "§");
            p.sendMessage(tpOnLoad);
            return false;
        }
        if(args.length == 1){

            if(CustomFile.SpawnDataRead().contains("SpawnData."+args[0])) {
                if(CustomFile.SpawnConfigRead().contains("SpawnConfig."+args[0])){
                    // To pass, the player needs the spawn's own Permission node, sm.* or
                    // sm.spawnBypass. A spawn config with no Permission entry makes requireNonNull
                    // throw.
                    if (!p.hasPermission(Objects.requireNonNull(CustomFile.SpawnConfigRead().getString("SpawnConfig."+args[0]+".Permission")))&&!p.hasPermission("sm.*")&&!p.hasPermission("sm.spawnBypass")) {
                        String noPerm = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorPermission")).replace("%sn%", args[0]).replace("&", "§");
                        p.sendMessage(noPerm);
                        return false;
                    }
                }else{
                    String configNoFoundError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorNoFoundConfig")).replace("%sn%", args[0]).replace("&", "§");
                    p.sendMessage(configNoFoundError);
                    return false;
                }

            }else{
                String dataNoFoundError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorNoFoundData")).replace("%sn%", args[0]).replace("&", "§");
                p.sendMessage(dataNoFoundError);
                return false;
            }

            if(CustomFile.SpawnDataRead().contains("SpawnData."+args[0])) {
                if(CustomFile.SpawnConfigRead().contains("SpawnConfig."+args[0])){
                    // A missing LevelReq reads as 0, which no level falls below. Only
                    // sm.levelBypass is tested here to skip the check.
                    if(p.getLevel()<CustomFile.SpawnConfigRead().getInt("SpawnConfig."+args[0]+".LevelReq")&&!p.hasPermission("sm.levelBypass")) {
                        int level = CustomFile.SpawnConfigRead().getInt("SpawnConfig."+args[0]+".LevelReq");
                        String levelReqMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageLevelReq")).replace("%sn%", args[0]).replace("%levelreq%", String.valueOf(level)).replace("&", "§");
                        p.sendMessage(levelReqMessage);
                        return false;
                    }
                }else{
                    String configNoFoundError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorNoFoundConfig")).replace("%sn%", args[0]).replace("&", "§");
                    p.sendMessage(configNoFoundError);
                    return false;
                }

            }else{
                String dataNoFoundError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorNoFoundData")).replace("%sn%", args[0]).replace("&", "§");
                p.sendMessage(dataNoFoundError);
                return false;
            }

            long cooldownStart;
            long cooldown;
            // A cooldown entry for this player and spawn blocks the teleport
            if(spawnCooldown.containsKey(p.getName()+args[0])){
                cooldownStart = spawnCooldown.get(p.getName()+args[0]);
                 cooldown = CustomFile.SpawnConfigRead().getLong("SpawnConfig."+args[0]+".Cooldown");
                // Times are compared in whole seconds. A start of 1,000,000 ms with a Cooldown of
                // 30 and a current time of 1,010,000 ms gives 1000 + 30 - 1010 = 20 seconds left.
                long timeLeft = cooldownStart/1000 + cooldown - System.currentTimeMillis()/1000;
                if(timeLeft>0){
                    String cooldownMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageCooldown")).replace("%sn%", args[0]).replace("%cd%", String.valueOf(timeLeft)).replace("&", "§");
                    p.sendMessage(cooldownMessage);
                }
                // Any existing entry ends the command here, whether or not time remains. The
                // message is sent only when timeLeft is above zero.
                return false;
            }

            // The world is looked up by its stored name. Pitch and yaw are stored as doubles and
            // narrowed to float for Location.
            World w  = Bukkit.getWorld(Objects.requireNonNull(CustomFile.SpawnDataRead().getString("SpawnData."+args[0]+".location.World")));
            double x = CustomFile.SpawnDataRead().getDouble("SpawnData."+args[0]+".location.X");
            double y = CustomFile.SpawnDataRead().getDouble("SpawnData."+args[0]+".location.Y");
            double z = CustomFile.SpawnDataRead().getDouble("SpawnData."+args[0]+".location.Z");
            float pitch = (float) CustomFile.SpawnDataRead().getDouble("SpawnData."+args[0]+".location.Pitch");
            float yaw = (float) CustomFile.SpawnDataRead().getDouble("SpawnData."+args[0]+".location.Yaw");
            // The value passed on is the configured Cooldown times 20, so 30 becomes 600.
            cooldown = CustomFile.SpawnConfigRead().getLong("SpawnConfig."+args[0]+".Cooldown")*20;
            // Location takes yaw before pitch, the reverse of the order they were read in.
            Location tp = new Location(w, x, y, z ,yaw, pitch);
            delayAB = Main.m().getConfig().getDouble("GlobalDelay");
            delayAB2 = delayAB;
            // Both maps are filled before setDelay is called, so the pending-teleport guard is
            // already in place at that point.
            spawnDelay.put(p.getName(),args[0]);
            playerDelay.put(p.getName(),delayAB);
            CustomFile.setDelay(p, tp, args[0], cooldown);
            // The delay is cast to int for display, so 3.7 shows as 3.
            String messageDelay = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageDelay")).replace("%delay%", String.valueOf((int) delayAB)).replace("%sn%", args[0]).replace("&", "§");
            p.sendMessage(messageDelay);
        }else{
            String nbArgsError = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageErrorCommand")).replace("&", "§");
            p.sendMessage(nbArgsError);
            return false;
        }

        return true;
    }
}
