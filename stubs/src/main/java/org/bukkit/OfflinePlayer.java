// Stand-in for the Bukkit API's OfflinePlayer: a name with the UUID an offline-mode server gives it.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

public class OfflinePlayer {
    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The online player of this name, or null. */
    public Player getPlayer() {
        return Bukkit.players.get(name);
    }
}
