// Stand-in for the server's API (Bukkit): a world of the server.
package org.bukkit;

public interface World {

    String getName();
}
