/*
 * Runs the timed parts of a Bukkit spawn plugin: teleport countdowns, chat messages, cooldown
 * expiry and play-time counting. A countdown task started by setDelay runs once a second and draws
 * a two-part action-bar gauge from the player's remaining delay. When the gauge reaches zero it
 * teleports the player, sends the spawn's message lines, may start a cooldown and may show a
 * title. The countdown shares the static maps playerDelay, spawnDelay and spawnCooldown in
 * TeleportSpawn, all keyed by player name. The message tasks fill placeholders from the language
 * file chosen by LanguageRead, and their play time comes from the minute counter kept by
 * playerTimePlayed.
 */
package fr.galnera.SpawnManager.customfile;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.commands.TeleportSpawn;

import java.io.IOException;
import java.util.Objects;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import static fr.galnera.SpawnManager.Main.m;

public class CustomFile {
    /**
     * Single shared ConfigManager through which every file below is created, read and saved.
     */
    public static ConfigManager man = new ConfigManager();
    /**
     * Returns true when Integer.parseInt accepts s, meaning an optional sign and decimal digits
     * within int range: "-42" gives true, while "4.2" and "3000000000" give false. A null s also
     * gives false, because parseInt throws NumberFormatException for it.
     */
    public static boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException nfe)
        {
            return false;
        }
    }

        // Each countdown keeps the destination, spawn name and cooldown of its own request
        public static void setDelay(Player p, Location tp, String spawnName, long cooldownP){

            // First run has no delay, then one run every 20 ticks. The task is cancelled only by
            // the teleport step or the negative-percentage step below; a run that finds no
            // playerDelay entry for the name does nothing, and the task stays scheduled.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // The int cast truncates toward zero, so a ratio of 0.004 gives 0 and so does
                    // -0.005; only a percentage of -1 or lower makes dAB negative.
                    if(TeleportSpawn.playerDelay.containsKey(p.getName())){
                        // remaining delay as a percentage of the full delay, drives the action bar fill
                        int dAB = (int) ((TeleportSpawn.playerDelay.get(p.getName())/TeleportSpawn.delayAB2)*100);
                        // The decrement comes after dAB is computed, so this run's gauge reflects
                        // the value at the start of the tick. For the same reason %delay% shows
                        // the stored value plus one, which is the value before this decrement.
                        TeleportSpawn.playerDelay.put(p.getName(), TeleportSpawn.playerDelay.get(p.getName())-1);
                        // Re-read on every run; requireNonNull throws if the language file lacks
                        // this key.
                        String messageTp = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.DelayBar.MessageTeleportation")).replace("&","§");
                        // Each gauge is two bars of ten segments around the delay number.
                        // Completed-colour segments (DelayBarColorCompleted) fill the left bar
                        // first and then the right bar, one segment for each 5-point drop; the
                        // rest use DelayBarColor. The branches are tested in order and the first
                        // match wins. The replace chain binds to the bar literal only, so
                        // messageTp is prefixed without its placeholders being replaced. Replacing
                        // %color% first leaves %color2% untouched, since that token does not
                        // contain "%color%".
                        if(dAB >= 100){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 95 && dAB <= 99){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙%color2%❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 90 && dAB <= 94){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙%color2%❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 85 && dAB <= 89){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙%color2%❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 80 && dAB <= 94){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙%color2%❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 75 && dAB <= 79){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙%color2%❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 70 && dAB <= 74){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙%color2%❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 65 && dAB <= 69){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙%color2%❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 60 && dAB <= 64){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙%color2%❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 55 && dAB <= 59){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙%color2%❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 50 && dAB <= 54){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color2%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 45 && dAB <= 49){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙%color2%❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 40 && dAB <= 44){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙%color2%❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 35 && dAB <= 39){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙%color2%❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 30 && dAB <= 34){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙%color2%❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 25 && dAB <= 29){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙%color2%❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 20 && dAB <= 24){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙❙%color2%❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 15 && dAB <= 19){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙❙❙%color2%❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 10 && dAB <= 14){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙❙❙❙%color2%❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 2 && dAB <= 9){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙❙❙❙❙%color2%❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }else if(dAB >= 0 && dAB <= 1){
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messageTp+"§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|%delay%§f§l|%color%❙❙❙❙❙❙❙❙❙❙§f§l|".replace("%color%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColorCompleted"))).replace("%color2%", Objects.requireNonNull(Main.m().getConfig().getString("DelayBarColor"))).replace("&","§").replace("%delay%", String.valueOf(TeleportSpawn.playerDelay.get(p.getName())+1))));
                        }
                        // A negative value means the stored delay had already gone below zero
                        // before this run. The task stops, the spawnDelay entry is removed and the
                        // cancel message with %sn% is sent. The playerDelay entry is left in the
                        // map.
                        if(dAB <= -1){
                            // cancel() only prevents later runs; the statements after it in this
                            // run still execute, which the teleport branch also relies on.
                            cancel();
                            TeleportSpawn.spawnDelay.remove(p.getName());
                            String cancelMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageTpCancel")).replace("%sn%", spawnName).replace("&","§");
                            p.sendMessage(cancelMessage);

                        }else if(dAB == 0){
                            // Teleport to the destination captured when this countdown was
                            // created, then schedule the spawn's message lines.
                            p.teleport(tp);
                            joinMessage(p, spawnName);
                            // Players holding sm.* or sm.cooldownBypass skip the cooldown. For
                            // everyone else, the start time in milliseconds is stored under name
                            // plus spawn name, and playerCooldown clears that entry after
                            // cooldownP ticks.
                            if (!p.hasPermission("sm.*") && !p.hasPermission("sm.cooldownBypass")) {
                                TeleportSpawn.spawnCooldown.put(p.getName() + spawnName, System.currentTimeMillis());
                                playerCooldown(p, spawnName, cooldownP);
                            }
                            // Both map entries are removed once the teleport is done, so a later
                            // request for this player starts from empty state.
                            cancel();
                            TeleportSpawn.spawnDelay.remove(p.getName());
                            TeleportSpawn.playerDelay.remove(p.getName());
                            // The title is shown only when the spawn's TitleAndSub flag is true.
                            // Fade-in, stay and fade-out come from the main config and are passed
                            // to sendTitle as tick counts.
                            if(CustomFile.SpawnConfigRead().getBoolean("SpawnConfig." + spawnName + ".TitleAndSub")){
                                int fadeIn = Main.m().getConfig().getInt("TitleMessage.FadeTitle");
                                int stay = Main.m().getConfig().getInt("TitleMessage.TitleTime");
                                int fadeOut = Main.m().getConfig().getInt("TitleMessage.OutFadeTitle");
                                // The title and subtitle both get %sn% and & colour codes
                                // replaced.
                                String title = Objects.requireNonNull(CustomFile.SpawnConfigRead().getString("SpawnConfig." + spawnName + ".Title")).replace("%sn%", spawnName).replace("&","§");
                                String subTitle = CustomFile.SpawnConfigRead().getString("SpawnConfig." + spawnName + ".SubTitle").replace("%sn%", spawnName).replace("&","§");
                                p.sendTitle(title, subTitle, fadeIn, stay, fadeOut);
                            }
                        }
                    }
                }
            }.runTaskTimer(m(), 0, 20);
        }
    /**
     * Scheduled 15 ticks ahead; the run ends with cancel(), so the lines are sent once. One chat
     * line is sent per direct child key of SpawnCommand.NewPlayer, in the order getKeys returns
     * them.
     */
    public static void newPlayerMess(Player p){
        new BukkitRunnable() {
            @Override
            public void run() {
                String playerUuid = String.valueOf(p.getUniqueId());
                // The stored value counts playerTimePlayed runs, one per 1200 ticks, which is a
                // minute at the nominal 20 ticks per second. Integer division by 60 turns it into
                // whole hours, so 119 becomes 1.
                long playTime = PlayerTimeConfigRead().getLong(playerUuid)/60;
                int playerLevel = p.getLevel();
                String spawn = m().getConfig().getString("NewPlayerSpawn");
                assert spawn != null;
                for (String str : Objects.requireNonNull(CustomFile.LanguageRead().getConfigurationSection("SpawnCommand.NewPlayer")).getKeys(false)){
                    // Fills player name, level, hours played and the NewPlayerSpawn name, then
                    // turns & codes into § colour codes.
                    String newPlayerMess = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.NewPlayer." + str)).replace("%player%", p.getDisplayName()).replace("%playerlevel%", String.valueOf(playerLevel)).replace("%playtime%", String.valueOf(playTime)).replace("%sn%", spawn).replace("&", "§");
                    p.sendMessage(newPlayerMess);
                }
                cancel();
            }
        }.runTaskTimer(m(), 15, 200);
    }
        
    /**
     * Same shape as newPlayerMess, but with no start delay; it reads SpawnCommand.Respawn and
     * fills %sn% from PlayerRespawnName.
     */
    public static void respawnPlayerMess(Player p){
        new BukkitRunnable() {
            @Override
            public void run() {
                String playerUuid = String.valueOf(p.getUniqueId());
                long playTime = PlayerTimeConfigRead().getLong(playerUuid)/60;
                int playerLevel = p.getLevel();
                String spawn = m().getConfig().getString("PlayerRespawnName");
                assert spawn != null;
                // Each direct child of the section is one chat line, sent in key order.
                for (String str : Objects.requireNonNull(CustomFile.LanguageRead().getConfigurationSection("SpawnCommand.Respawn")).getKeys(false)) {
                    String respawnMess = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Respawn." + str)).replace("%player%", p.getDisplayName()).replace("%playerlevel%", String.valueOf(playerLevel)).replace("%playtime%", String.valueOf(playTime)).replace("%sn%", spawn).replace("&", "§");
                    p.sendMessage(respawnMess);
                }
                cancel();
            }
        }.runTaskTimer(m(), 0, 200);
    }
    /**
     * Sends the SpawnCommand.JoinMessage lines once with name, level and hours played; no %sn%
     * replacement is made here.
     */
    public static void spawnMessage(Player p){
        new BukkitRunnable() {
            @Override
            public void run() {
                String playerUuid = String.valueOf(p.getUniqueId());
                long playTime = PlayerTimeConfigRead().getLong(playerUuid)/60;
                int playerLevel = p.getLevel();
                // The playtime value is whole hours, derived the same way as in newPlayerMess.
                for(String str : Objects.requireNonNull(CustomFile.LanguageRead().getConfigurationSection("SpawnCommand.JoinMessage.")).getKeys(false)){
                    String spawnMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.JoinMessage." + str)).replace("%player%", p.getDisplayName()).replace("%playerlevel%", String.valueOf(playerLevel)).replace("%playtime%", String.valueOf(playTime)).replace("&","§");
                    p.sendMessage(spawnMessage);
                }
                cancel();
            }
        }.runTaskTimer(m(), 0, 200);
    }
    /**
     * Called from the teleport step of setDelay. It sends the lines under
     * SpawnCommand.SpawnMessage.<spawnName> when that path exists, and both branches end in
     * cancel(), so the task makes a single run.
     */
    private static void joinMessage(Player p, String spawnName){
        new BukkitRunnable() {
            @Override
            public void run() {
                String playerUuid = String.valueOf(p.getUniqueId());
                long playTime = PlayerTimeConfigRead().getLong(playerUuid)/60;
                int playerLevel = p.getLevel();
                // The contains check keeps getConfigurationSection from returning null for spawns
                // that have no message section.
                if(CustomFile.LanguageRead().contains("SpawnCommand.SpawnMessage." + spawnName)){
                    for(String str : Objects.requireNonNull(CustomFile.LanguageRead().getConfigurationSection("SpawnCommand.SpawnMessage." + spawnName)).getKeys(false)){
                        String spawnMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.SpawnMessage." + spawnName + "." + str)).replace("%player%", p.getDisplayName()).replace("%playerlevel%", String.valueOf(playerLevel)).replace("%playtime%", String.valueOf(playTime)).replace("%sn%", spawnName).replace("&","§");
                        p.sendMessage(spawnMessage);
                    }
                    cancel();
                }else {
                    cancel();
                }
            }
        }.runTaskTimer(m(), 0, 200);
    }
        
    /**
     * This runs once. The local spawnName comes from PlayerRespawnName.
     */
    public static void respawnMessage(Player p){
        // If PlayerRespawnName is missing, string concatenation puts "null" into the looked-up
        // path, so contains looks for a section with that name.
        new BukkitRunnable() {
            @Override
            public void run() {
                String playerUuid = String.valueOf(p.getUniqueId());
                long playTime = PlayerTimeConfigRead().getLong(playerUuid)/60;
                int playerLevel = p.getLevel();
                String spawnName = m().getConfig().getString("PlayerRespawnName");
                // Without a message section for this spawn nothing is sent, and the task still
                // ends after this run.
                if(CustomFile.LanguageRead().contains("SpawnCommand.SpawnMessage." + spawnName)){
                    for(String str : Objects.requireNonNull(CustomFile.LanguageRead().getConfigurationSection("SpawnCommand.SpawnMessage." + spawnName)).getKeys(false)){
                        assert spawnName != null;
                        String spawnMessage = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.SpawnMessage." + spawnName + "." + str)).replace("%player%", p.getDisplayName()).replace("%playerlevel%", String.valueOf(playerLevel)).replace("%playtime%", String.valueOf(playTime)).replace("%sn%", spawnName).replace("&","§");
                        p.sendMessage(spawnMessage);
                    }
                    cancel();
                }else {
                    cancel();
                }
            }
        }.runTaskTimer(m(), 0, 200);
    }
    /**
     * The first run waits cooldownP ticks, and that run clears the cooldown entry.
     */
    private static void playerCooldown(Player p, String spawnName, long cooldownP){
        // The removed key is built the same way as the one written in setDelay, player name
        // followed directly by spawn name. The large period never matters, because the run always
        // reaches cancel().
        new BukkitRunnable() {
            @Override
            public void run() {
                TeleportSpawn.spawnCooldown.remove(p.getName() + spawnName);
                // The end-of-cooldown message is sent only when the spawn's Cooldown is above 0;
                // either way the task ends after this run.
                if(CustomFile.SpawnConfigRead().getInt("SpawnConfig." + spawnName + ".Cooldown") > 0){
                    String cdMessage = (Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Sms.MessageEndCooldown"))).replace("%sn%", spawnName).replace("&","§");
                    p.sendMessage(cdMessage);
                }
                cancel();
            }
        }.runTaskTimer(m(), cooldownP, 10000000);
    }
        
    /**
     * The FileConfiguration is captured once here, so every run updates and saves that same
     * object. The first run has no delay, then runs repeat every 1200 ticks, one minute at the
     * nominal 20 ticks per second.
     */
    public static void playerTimePlayed(){
        FileConfiguration playerTime = PlayerTimeConfigRead();
        new BukkitRunnable() {
            @Override
            public void run() {
                // With nobody online, a run changes and saves nothing.
                if(Bukkit.getOnlinePlayers().size() >= 1) {
                    for (Player key : Bukkit.getOnlinePlayers()) {
                        String uuid = String.valueOf(key.getUniqueId());
                        // Each online player gains one per run, and a new UUID starts at 1; a
                        // value of 60 reads as 1 hour in the message tasks.
                        if (playerTime.contains(uuid)) {
                            int time = playerTime.getInt(uuid);
                            playerTime.set(uuid, time + 1);
                        } else {
                            playerTime.set(uuid, 1);
                        }
                        // The file is saved after each player's update, so n online players cause
                        // n saves per run. An IOException is printed and the loop moves on to the
                        // next player.
                        try {
                            man.saveNormalConfig(playerTime, "PlayerTimeData", m());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.runTaskTimer(m(), 0, 1200);
    }
    /**
     * Creates the three data files that the read methods below open by the same names. An
     * IOException from one creation propagates and skips the creations after it.
     */
    public static void fileSetup() throws IOException {
        man.createNormalConfig("SpawnData", m());
        man.createNormalConfig("SpawnConfig", m());
        man.createNormalConfig("PlayerTimeData", m());
    }

    /**
     * Each reader fetches its file by name from the shared ConfigManager on every call.
     */
    public static FileConfiguration SpawnDataRead() {
        return man.getConfig("SpawnData", m());
    }
    public static FileConfiguration SpawnConfigRead(){
        return man.getConfig("SpawnConfig", m());
    }
    public static FileConfiguration PlayerTimeConfigRead(){
        return man.getConfig("PlayerTimeData", m());
    }
    /**
     * Picks the language file from the main config key Language, compared case-insensitively: "fr"
     * or "FR" gives Fr, and "en" or any other value gives En. requireNonNull throws when the
     * Language key is absent.
     */
    public static FileConfiguration LanguageRead(){
        if (Objects.requireNonNull(m().getConfig().getString("Language")).equalsIgnoreCase("fr")) {
            return man.getConfig("Fr", "Language", m());
        } else if (Objects.requireNonNull(m().getConfig().getString("Language")).equalsIgnoreCase("en")) {
            return man.getConfig("En", "Language", m());
        }
        return man.getConfig("En", "Language", m());
    }
}
