// Stand-in for a player of the Minecraft server: what he is sent is printed on the console.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Prints what the player is sent and passes slash chat to the server; the server sets his fields
 * directly.
 */
class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    final Set<String> permissions = new HashSet<>();
    int level;
    boolean playedBefore;
    Location location;

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    static String describe(Location location) {
        return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /** The UUID that an offline-mode server gives this name. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean hasPermission(String node) {
        // Bukkit also weighs op status and permission defaults; here only nodes added with perm
        // count.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[" + name + "] " + message);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean teleport(Location location) {
        // Bukkit fires a cancellable teleport event; here the move always succeeds.
        this.location = location;
        StandInServer.print("[" + name + " teleported] " + describe(location));
        return true;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        StandInServer.print("[" + name + " title] " + title + " | " + subtitle);
    }

    @Override
    public Spigot spigot() {
        return (position, components) -> StandInServer.print("[" + name + (position == ChatMessageType.ACTION_BAR ? " action bar] " : "] ")
                + BaseComponent.toPlainText(components));
    }

    @Override
    public void chat(String text) {
        if (text.startsWith("/")) {
            server.dispatch(this, text.substring(1));
        } else {
            StandInServer.print("<" + name + "> " + text);
        }
    }

    @Override
    public Player getPlayer() {
        return this;
    }
}
