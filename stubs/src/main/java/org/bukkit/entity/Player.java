// Stand-in for the server's API (Bukkit and its Spigot part): a player.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {

    String getDisplayName();

    UUID getUniqueId();

    int getLevel();

    boolean hasPlayedBefore();

    Location getLocation();

    boolean teleport(Location location);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Spigot spigot();

    /** Says text in chat; a text starting with / runs that command as this player. */
    void chat(String text);

    Player getPlayer();

    interface Spigot {

        void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
