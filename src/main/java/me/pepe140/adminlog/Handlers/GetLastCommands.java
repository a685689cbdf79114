/*
 * Turns the newest entries of a player's logdata YAML file into item lore, ten at a time, for the
 * clay items that GUI builds. setItemMeta reads the "log" list and setKillItemMeta reads the
 * "killdeathlog" list. Both walk the list backwards so the newest entry comes first, and both
 * reload the file on every call. The block picked by type sets the display name (1-10, 11-20,
 * 21-30), and a red dashed line marks where the list ran out.
 */
package me.pepe140.adminlog.Handlers;

import java.io.File;
import java.util.ArrayList;

import me.pepe140.adminlog.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

/*
 *
 * This class gets the last logged commands and shows them.
 *
 */

public class GetLastCommands {

    /**
     * Shared by both methods and replaced on each call; it only ever holds the most recently
     * loaded file.
     */
    static FileConfiguration userconfig = null;

    /**
     * Changes and returns the given meta. A type other than the three handled ones leaves the name
     * unchanged and sets an empty lore.
     */
    public static ItemMeta setItemMeta(Player p, ItemMeta meta, String type) {
        File userfile = new File(Main.plugin.getDataFolder() + File.separator + "logdata" + File.separator + p.getUniqueId().toString() + ".yml");
        userconfig = YamlConfiguration.loadConfiguration(userfile);
        // A missing file or a missing key gives an empty list here.
        ArrayList<String> list = (ArrayList<String>) userconfig.getStringList("log");
        ArrayList<String> lore = new ArrayList<String>();

        // This is the index of the newest entry. It is -1 for an empty list, and in that case
        // every block adds only the red line.
        int cmdsize = list.size() - 1;
        if(type == "1") {
            // Each block runs at most ten times, since the start is exactly ten above size. With
            // 25 entries, cmdsize is 24: block 1 shows indexes 24 to 15 and block 2 shows 14 to 5.
            // Block 3 shows 4 to 0, then reaches i = -1, adds the red line and stops.
            int size = cmdsize - 10;
            for(int i = cmdsize; i > size; i--) {
                // An index below 0 means the list is used up; breaking here stops list.get from
                // being called with a negative index.
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "1-10");
        }
        else if(type == "2") {
            int size = cmdsize - 20;
            for(int i = cmdsize - 10; i > size; i--) {
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "11-20");
        }
        else if(type == "3") {
            int size = cmdsize - 30;
            for(int i = cmdsize - 20; i > size; i--) {
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "21-30");
        }
        meta.setLore(lore);
        return meta;
    }

    /**
     * Walks the killdeathlog list the same way setItemMeta walks its list, so the two must be kept
     * in step if the block sizes change.
     */
    public static ItemMeta setKillItemMeta(Player p, ItemMeta meta, String type) {
        File userfile = new File(Main.plugin.getDataFolder() + File.separator + "logdata" + File.separator + p.getUniqueId().toString() + ".yml");
        userconfig = YamlConfiguration.loadConfiguration(userfile);
        ArrayList<String> list = (ArrayList<String>) userconfig.getStringList("killdeathlog");
        ArrayList<String> lore = new ArrayList<String>();

        // The same -1 base applies as above, so a player with no kill/death entries gets only the
        // red line in every block.
        int cmdsize = list.size() - 1;
        if(type == "1") {
            int size = cmdsize - 10;
            for(int i = cmdsize; i > size; i--) {
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "1-10");
        }
        else if(type == "2") {
            int size = cmdsize - 20;
            for(int i = cmdsize - 10; i > size; i--) {
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "11-20");
        }
        else if(type == "3") {
            int size = cmdsize - 30;
            for(int i = cmdsize - 20; i > size; i--) {
                if(i < 0) {
                    lore.add(String.valueOf(ChatColor.RED) + "-----------------");
                    break;
                }
                lore.add(String.valueOf(ChatColor.BLUE) + list.get(i));
            }
            meta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "21-30");
        }
        meta.setLore(lore);
        return meta;
    }



}
