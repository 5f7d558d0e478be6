// Stand-in for the server's API (Bukkit): the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    World getWorld(String name);

    /** The online player of that name, or null. */
    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    CommandSender getConsoleSender();
}
