// Stand-in for the Bukkit API's Bukkit class: the online players, the log, inventories and events of the stand-in server.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    /** The online players by name, kept by the stand-in server. */
    public static final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private static final PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return new OfflinePlayer(name);
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
