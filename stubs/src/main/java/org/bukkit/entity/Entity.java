// Stand-in for the server's API (Bukkit): a thing in a world.
package org.bukkit.entity;

public interface Entity {

    String getName();
}
