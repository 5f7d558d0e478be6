/*
 * Handles player joins. Returning players get a join message if PlayerJoinMessage is on.
 * First-time players are teleported to the spawn named by NewPlayerSpawn when SpawnData holds it.
 * If it does not, a language-file error naming that spawn goes to the console instead. Either way,
 * a new-player message follows when NewPlayerMessage is on. The coordinates are read from
 * SpawnData the same way the respawn handler reads them.
 */
package fr.galnera.SpawnManager.event;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class NewPlayerSpawn implements Listener {

    //Gestion du téléport des nouveau joueurs

    @EventHandler //Vérifie si le joueur s'est déjà connecté ou non
    public static void onJoinFirst(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if (Main.m().getConfig().getBoolean("PlayerJoinMessage")) {
            // hasPlayedBefore is false on a first join, so new players never get this join
            // message.
            if (p.hasPlayedBefore()) {
                CustomFile.spawnMessage(e.getPlayer());
            }
        }
        if (!p.hasPlayedBefore()) {
            // The section is checked before any coordinate is read. A missing spawn name goes to
            // the error branch rather than a teleport to default values.
            if (CustomFile.SpawnDataRead().contains("SpawnData."+Main.m().getConfig().getString("NewPlayerSpawn"))) {
                String spawn = Main.m().getConfig().getString("NewPlayerSpawn");
                World w = Bukkit.getWorld(Objects.requireNonNull(CustomFile.SpawnDataRead().getString("SpawnData."+spawn+".location.World")));              //Monde
                double x = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawn + ".location.X");     // X
                double y = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawn + ".location.Y");     // Y
                double z = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawn + ".location.Z");     // Z
                float pitch = (float) CustomFile.SpawnDataRead().getDouble("SpawnData." + spawn + ".location.Pitch");                 // pitch
                float yaw = (float) CustomFile.SpawnDataRead().getDouble("SpawnData." + spawn + ".location.Yaw");                   // yaw
                // The Location constructor takes yaw before pitch, the reverse of the reads above.
                Location tp = new Location(w, x, y, z, yaw, pitch);
                p.teleport(tp);
            }else {
                String spawn = Main.m().getConfig().getString("NewPlayerSpawn");
                // An assert only runs when the JVM has assertions enabled. Otherwise a null name
                // fails at the replace call below.
                assert spawn != null;
                String newPlayerMess = Objects.requireNonNull(CustomFile.LanguageRead().getString("SpawnCommand.Console.MessageErrorSpawnNewPlayer"))
                        .replace("%sn%", spawn)
                        .replace("&","§");
                Bukkit.getConsoleSender().sendMessage(newPlayerMess);
            }
            // Sent whether or not the teleport happened.
            if (Main.m().getConfig().getBoolean("NewPlayerMessage")) {
                CustomFile.newPlayerMess(p);
            }
        }
    }
}
