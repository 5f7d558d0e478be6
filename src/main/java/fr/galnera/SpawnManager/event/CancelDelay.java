/*
 * Bukkit listeners that send respawning players to a configured spawn and cancel a pending spawn
 * teleport. A teleport counts as pending while the player's name is a key in
 * TeleportSpawn.spawnDelay. Moving, quitting, dying or taking damage removes that key and writes a
 * negative sentinel into TeleportSpawn.playerDelay for the same name. Moving writes -1 and the
 * other three write -5, so whatever reads playerDelay can tell a move cancel from the others. The
 * config switches MoveCancelTp and DamageCancelTp gate only the move and damage cases.
 */
package fr.galnera.SpawnManager.event;

import fr.galnera.SpawnManager.Main;
import fr.galnera.SpawnManager.commands.TeleportSpawn;
import fr.galnera.SpawnManager.customfile.CustomFile;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class CancelDelay implements Listener {

    //Gestion du téléport au spawn a la mort

    @EventHandler //A la mort verifitation spawn
    public void onRespawn(PlayerRespawnEvent e){
        FileConfiguration config = Main.m().getConfig();
        // Does nothing unless PlayerRespawn is on and a SpawnData section exists for the name in
        // PlayerRespawnName. Otherwise the server's normal respawn location stays.
        if(config.getBoolean("PlayerRespawn")) {
            String spawnName = Main.m().getConfig().getString("PlayerRespawnName");           //Nom du spawn
            if (CustomFile.SpawnDataRead().contains("SpawnData."+spawnName)) {
                // requireNonNull throws if the stored World entry is missing. Bukkit.getWorld
                // returns null when no loaded world has that name.
                World w = Bukkit.getWorld(Objects.requireNonNull(CustomFile.SpawnDataRead().getString("SpawnData." + spawnName + ".location.World")));              //Monde
                double x = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawnName + ".location.X");     // X
                double y = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawnName + ".location.Y");     // Y
                double z = CustomFile.SpawnDataRead().getDouble("SpawnData." + spawnName + ".location.Z");     // Z
                float pitch = (float) CustomFile.SpawnDataRead().getDouble("SpawnData." + spawnName + ".location.Pitch");                 // pitch
                float yaw = (float) CustomFile.SpawnDataRead().getDouble("SpawnData." + spawnName + ".location.Yaw");                   // yaw
                // The Location constructor takes yaw before pitch, which is why the order here
                // differs from the reads above.
                Location tp = new Location(w, x, y, z, yaw, pitch);
                e.setRespawnLocation(tp);             //Point de réapparition sur le spawn
                // respawnPlayerMess is sent only when PlayerRespawnMessage is true, but
                // respawnMessage below is sent on every redirected respawn.
                if (Main.m().getConfig().getBoolean("PlayerRespawnMessage")) {
                    CustomFile.respawnPlayerMess(e.getPlayer());
                }
                CustomFile.respawnMessage(e.getPlayer());
            }
        }
    }

    //Gestion du move

    @EventHandler //Vérifie le mouvements du joueurs
    public void onMove(PlayerMoveEvent e){
        String p = e.getPlayer().getName();
        FileConfiguration config = Main.m().getConfig();
        if(config.getBoolean("MoveCancelTp")){
            if(TeleportSpawn.spawnDelay.containsKey(p)) {
                // Cancels only when GlobalDelay is at least the stored delay plus 2. With
                // GlobalDelay 5, a stored 3 cancels (5 >= 5) but a stored 4 does not (5 >= 6
                // fails). playerDelay.get is unboxed, so it expects an entry whenever spawnDelay
                // has one.
                if (Main.m().getConfig().getInt("GlobalDelay") >= TeleportSpawn.playerDelay.get(p) + 2) {
                    TeleportSpawn.spawnDelay.remove(p);
                    TeleportSpawn.playerDelay.put(p, -1D);
                }
            }
        }
    }

    @EventHandler //Vérifie si le l'instant de la deconnexion le joueur était téléporter ou non
    public void onQuit(PlayerQuitEvent e) {
        String p = e.getPlayer().getName();
        // Runs whatever the config says, so quitting always drops a pending teleport.
        if(TeleportSpawn.spawnDelay.containsKey(p)) {
            TeleportSpawn.spawnDelay.remove(p);
            TeleportSpawn.playerDelay.put(p, -5D);
        }
    }

    @EventHandler //Vérifie si le joueur meurt
    public void onDeath(PlayerDeathEvent e){
        // Takes the name from the dead entity's player.
        String p = Objects.requireNonNull(e.getEntity().getPlayer()).getName();
        if(TeleportSpawn.spawnDelay.containsKey(p)) {
            TeleportSpawn.spawnDelay.remove(p);
            TeleportSpawn.playerDelay.put(p, -5D);
        }
    }

    @EventHandler //Vérifie si le joueur prend des dégâts
    public void onDamage(EntityDamageEvent e){
        Entity p = e.getEntity();
        FileConfiguration config = Main.m().getConfig();
        if(config.getBoolean("DamageCancelTp")){
            // Looks the entity up by name, so any damaged entity whose name is a key in spawnDelay
            // cancels that teleport, not only players.
            if (TeleportSpawn.spawnDelay.containsKey(p.getName())) {
                TeleportSpawn.spawnDelay.remove(p.getName());
                TeleportSpawn.playerDelay.put(p.getName(), -5D);
            }
        }
    }
}
