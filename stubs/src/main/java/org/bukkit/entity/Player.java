// Stand-in for the Bukkit API's Player: an online player of the stand-in server, whose messages go to the console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.StandInServer;

public class Player extends OfflinePlayer implements Entity, CommandSender {
    private final boolean op;
    public final Set<String> permissions = new HashSet<String>();
    public EntityDamageEvent lastDamageCause;
    public Player killer;
    public Inventory openInventory = new Inventory(36, "Inventory");

    public Player(String name, boolean op) {
        super(name);
        this.op = op;
    }

    public void sendMessage(String message) {
        StandInServer.print("[" + getName() + "] " + message);
    }

    /**
     * Only nodes added to permissions count, op or not; in Bukkit an op also holds nodes not
     * registered otherwise.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public boolean isOp() {
        return op;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        StandInServer.print("[" + getName() + "] opens " + inventory);
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public Player getKiller() {
        return killer;
    }
}
