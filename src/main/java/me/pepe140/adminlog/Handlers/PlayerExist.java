/*
 * Reports whether a player has a log, judged only by whether a file named with their UUID exists
 * under logdata.
 */
package me.pepe140.adminlog.Handlers;

import java.io.File;

import me.pepe140.adminlog.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerExist {

    public static boolean hasLog(Player p) {

        // A null player counts as having no log, which makes GUI show its not-found items.
        if(p == null)
            return false;
        String player = p.getName();
        String UUID = Bukkit.getOfflinePlayer(player).getUniqueId().toString();
        File userfile = new File(Main.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");
        if(!userfile.exists()) {
            return false;
        } return true;
    }
}
