/*
 * Builds a read-only 54-slot chest view of one player's logs and shows it to another player, and
 * cancels clicks inside that view. openInventory checks PlayerExist.hasLog and the kill-log config
 * flag. It fills a command column and a kill/death column with clay items whose lore comes from
 * GetLastCommands, then opens the view for sender. inventoryClick recognises the view only by the
 * AdminGUI text that openInventory puts in its title, so the two must change together.
 */
package me.pepe140.adminlog.Handlers;

import me.pepe140.adminlog.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/*
 *
 * This class is for the inventory.
 *
 */

public class GUI implements Listener {

    /**
     * sender is the one who sees the view, p is the player whose log file is read, and name is
     * only shown in the title. A null p is treated by hasLog as having no log.
     */
    public static void openInventory(Player sender, Player p, String name) {

        // The title text is what inventoryClick later matches on; 54 slots is six rows of nine.
        Inventory inv = Bukkit.createInventory(null, 54, "AdminGUI (" + name +")");

        ItemStack cmds = new ItemStack(Material.BOOK_AND_QUILL,1);
        ItemMeta cmdsmeta = cmds.getItemMeta();

        ItemStack kills = new ItemStack(Material.DIAMOND_SWORD,1);
        ItemMeta killsmeta = kills.getItemMeta();

        ItemStack soon = new ItemStack(Material.BARRIER, 1);
        ItemMeta soonmeta = soon.getItemMeta();

        cmdsmeta.setDisplayName(String.valueOf(ChatColor.AQUA) + ChatColor.BOLD + "Command log");
        cmds.setItemMeta(cmdsmeta);

        // The clay damage value is one variant when a log file exists and another when it does
        // not, so the colour alone tells the viewer whether data was found.
        byte data;
        if(PlayerExist.hasLog(p)) {
            data = 5;
        } else {
            data = 14;
        }

        ItemStack cmds_one = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data);
        ItemStack cmds_two = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data);
        ItemStack cmds_three = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data);

        ItemMeta meta1 = cmds_one.getItemMeta();
        ItemMeta meta2 = cmds_two.getItemMeta();
        ItemMeta meta3 = cmds_three.getItemMeta();

        // Each of the three items reads the file again and gets one block of ten entries: "1" the
        // newest ten, "2" the next ten, "3" the ten after that.
        if(PlayerExist.hasLog(p)) {
            cmds_one.setItemMeta(GetLastCommands.setItemMeta(p, meta1, "1"));
            cmds_two.setItemMeta(GetLastCommands.setItemMeta(p, meta2, "2"));
            cmds_three.setItemMeta(GetLastCommands.setItemMeta(p, meta3, "3"));
        } else {

            meta1.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Player not found!");
            meta2.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Player not found!");
            meta3.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Player not found!");

            cmds_one.setItemMeta(meta1);
            cmds_two.setItemMeta(meta2);
            cmds_three.setItemMeta(meta3);
        }

        killsmeta.setDisplayName(String.valueOf(ChatColor.AQUA) + ChatColor.BOLD + "Kill/Death log");
        kills.setItemMeta(killsmeta);

        // Kill/Death

        byte data2 = 0;
        // Kill data needs both a log file and kill-log true in config. The else-if is the exact
        // complement, so data2 always ends as one of the two values.
        if(PlayerExist.hasLog(p) && Main.plugin.config.getBoolean("kill-log")) {
            data2 = 5;
        } else if(!PlayerExist.hasLog(p) || !Main.plugin.config.getBoolean("kill-log")) {
            data2 = 14;
        }

        ItemStack kills_one = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data2);
        ItemStack kills_two = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data2);
        ItemStack kills_three = new ItemStack(Material.STAINED_CLAY, 1,(short)0, data2);

        ItemMeta meta4 = kills_one.getItemMeta();
        ItemMeta meta5 = kills_two.getItemMeta();
        ItemMeta meta6 = kills_three.getItemMeta();

        if(PlayerExist.hasLog(p) && Main.plugin.config.getBoolean("kill-log")) {
            kills_one.setItemMeta(GetLastCommands.setKillItemMeta(p, meta4, "1"));
            kills_two.setItemMeta(GetLastCommands.setKillItemMeta(p, meta5, "2"));
            kills_three.setItemMeta(GetLastCommands.setKillItemMeta(p, meta6, "3"));
        } else if (!PlayerExist.hasLog(p) || !Main.plugin.config.getBoolean("kill-log")) {

            meta4.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Not enabled or player not found!");
            meta5.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Not enabled or player not found!");
            meta6.setDisplayName(String.valueOf(ChatColor.RED) + ChatColor.BOLD + "Not enabled or player not found!");

            kills_one.setItemMeta(meta4);
            kills_two.setItemMeta(meta5);
            kills_three.setItemMeta(meta6);
        }


        soonmeta.setDisplayName(String.valueOf(ChatColor.GREEN) + ChatColor.BOLD + "Coming soon!");
        soon.setItemMeta(soonmeta);

        // A slot index is row times nine plus column, so 10, 12, 14 and 16 are columns 1, 3, 5 and
        // 7 of the second row. The same barrier item fills both spare headers.
        inv.setItem(10, cmds);
        inv.setItem(12, kills);
        //3rd
        inv.setItem(14, soon);
        //4th
        inv.setItem(16, soon);

        // Commands stay in column 1 and kills in column 3, on rows three to five (slots 19, 28, 37
        // and 21, 30, 39), with the newest block on top.
        inv.setItem(19, cmds_one);
        inv.setItem(21, kills_one);

        inv.setItem(28, cmds_two);
        inv.setItem(30, kills_two);

        inv.setItem(37, cmds_three);
        inv.setItem(39, kills_three);
        sender.openInventory(inv);
    }

    @EventHandler
    public void inventoryClick(InventoryClickEvent e) {
        // This matches by title text only, so any inventory whose name contains AdminGUI is locked
        // as well.
        if (!e.getInventory().getName().contains("AdminGUI")) {
            return;
        }
        // Cancelling every click keeps the display items from being taken or moved.
        e.setCancelled(true);
    }
}
