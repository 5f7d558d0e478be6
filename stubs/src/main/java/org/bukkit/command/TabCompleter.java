// Stand-in for the server's API (Bukkit): completes a command's arguments.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    /** Null lets the server list the online players. */
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
