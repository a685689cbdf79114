/*
 * Prints to a sender the three newest command entries from a named player's log file and the total
 * number of logged commands. When the file does not exist it sends the no-log message instead.
 * Callers reach it through the shared instance returned by getManager.
 */
package me.pepe140.adminlog.Handlers;

import java.io.File;
import java.util.ArrayList;

import me.pepe140.adminlog.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LastCommands {

    public static LastCommands instance = new LastCommands();

    FileConfiguration userconfig = null;

    public static LastCommands getManager() {
        return instance;
    }

    public void LastCommand(Player sender, String player) {

        // The name is resolved to a UUID through the offline-player lookup, because the logdata
        // files are named by UUID.
        String UUID = Bukkit.getOfflinePlayer(player).getUniqueId().toString();

        File userfile = new File(Main.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");

        if(!userfile.exists()) {
            sender.sendMessage(Lang.TITLE.toString() + Lang.NO_LOG);
        } else {

            userconfig = YamlConfiguration.loadConfiguration(userfile);

            ArrayList<String> list = (ArrayList<String>) userconfig.getStringList("log");

            // With 5 entries the loop sends indexes 4, 3 and 2, and with 2 entries it sends 1 and
            // 0. With none it sends no entries but still reports a total of 0.
            int size = list.size();

            sender.sendMessage(Lang.FOUND_LOG.toString());
            sender.sendMessage(Lang.SHOWING_COMMANDS.toString());

            // Up to the last 3 entries, newest first
            for(int i = size - 1; i >= size - 3 && i >= 0; i--) {
                sender.sendMessage(ChatColor.GRAY + "- " + list.get(i));
            }
            sender.sendMessage(Lang.TOTAL_COMMANDS.toString().replace("%commands%", String.valueOf(size)));
        }
    }
}
