/*
 * Dispatches the adminlog command, also reached as log, to the reload, help, check and size
 * subcommands for player senders, and with no arguments prints the plugin version. Each subcommand
 * passes if the player has its own permission, adminlog.admin or op; otherwise the no-permission
 * message is sent. Sizes are read from the logdata folder inside the plugin's data folder, where
 * each player has a file named by UUID.
 */
package me.pepe140.adminlog.Commands;

import java.io.File;

import me.pepe140.adminlog.Handlers.Lang;
import me.pepe140.adminlog.Handlers.LastCommands;
import me.pepe140.adminlog.Handlers.Size;
import me.pepe140.adminlog.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Maincmd
        implements CommandExecutor
{
  /**
   * Plugin instance used for the config reload, the data folder and the version.
   */
  private Main plugin;

  public Maincmd(Main pl)
  {
    this.plugin = pl;
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      // Any other alias routed to this executor is accepted and ignored.
      if ((!label.equalsIgnoreCase("adminlog")) && (!label.equalsIgnoreCase("log"))) {
        return true;
      }
      // Unknown first arguments are silently ignored.
      if (args.length > 0)
      {
        if (args[0].equalsIgnoreCase("reload"))
        {
          if ((!p.hasPermission("adminlog.reload")) && (!p.isOp()) && (!p.hasPermission("adminlog.admin")))
          {
            p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS);
          }
          else
          {
            // Bukkit's config is reread from disk before the plugin's own reload() step runs.
            this.plugin.reloadConfig();
            this.plugin.reload();
            p.sendMessage(Lang.TITLE.toString() + Lang.RELOAD);
          }
        }
        else if (args[0].equalsIgnoreCase("help"))
        {
          if ((!p.hasPermission("adminlog.help")) && (!p.isOp()) && (!p.hasPermission("adminlog.admin")))
          {
            p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS);
          }
          else
          {
            p.sendMessage(ChatColor.GREEN + "/adminlog help:" + ChatColor.GRAY + " Shows this help page");
            p.sendMessage(ChatColor.GREEN + "/adminlog reload:" + ChatColor.GRAY + " Reload the config");
            p.sendMessage(ChatColor.GREEN + "/adminlog check:" + ChatColor.GRAY + " Shows the last 3 commands of a player");
            p.sendMessage(ChatColor.GREEN + "/adminlog size:" + ChatColor.GRAY + " Total/Player log size");
            p.sendMessage(ChatColor.GREEN + "/admingui:" + ChatColor.GRAY + " Opens a GUI with player information");
          }
        }
        else if (args[0].equalsIgnoreCase("check"))
        {
          if ((!p.hasPermission("adminlog.check")) && (!p.isOp()) && (!p.hasPermission("adminlog.admin")))
          {
            p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS);
          }
          else if (args.length == 2)
          {
            // Lookup and reply are left to the LastCommands manager, which gets the sender and the
            // raw name.
            LastCommands.getManager().LastCommand(p, args[1]);
          }
          else
          {
            p.sendMessage(Lang.TITLE.toString() + ChatColor.RED + "Usage: /adminlog check [player]");
          }
        }
        else if (args[0].equalsIgnoreCase("size"))
        {
          if ((!p.hasPermission("adminlog.size")) && (!p.isOp()) && (!p.hasPermission("adminlog.admin")))
          {
            p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS);
          }
          else if (args.length == 1)
          {
            // With no name, the size is the sum over the whole logdata folder, formatted by
            // humanReadableByteCount.
            p.sendMessage(Lang.TITLE.toString() + Lang.LOG_SIZE.toString().replace("%size%", Size.humanReadableByteCount(Size.folderSize(new File(this.plugin.getDataFolder() + File.separator + "logdata")), true)));
          }
          else if (args.length == 2)
          {
            // The name is resolved to a UUID through Bukkit's offline player lookup, which also
            // answers for players who are not online, and that UUID names the file measured below.
            String UUID = Bukkit.getOfflinePlayer(args[1]).getUniqueId().toString();
            p.sendMessage(Lang.TITLE.toString() + Lang.LOG_SIZE_PLAYER.toString().replace("%player%", args[1]).replace("%size%", Size.fileSize(new File(this.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml"))));

            p.sendMessage(Lang.TITLE.toString() + Lang.VALUE_0);
          }
          else
          {
            p.sendMessage(Lang.TITLE.toString() + ChatColor.RED + "Usage: /adminlog size <player>");
          }
        }
      }
      else {
        // Bare /adminlog shows the version string from plugin.yml.
        p.sendMessage(ChatColor.GREEN + ">> AdminLog v" + this.plugin.getDescription().getVersion() + " by ExampleAuthor");
      }
    }
    // Returning true on every path keeps Bukkit from echoing the usage line.
    return true;
  }
}
