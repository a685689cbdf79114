/*
 * Handles the admingui command for players holding adminlog.gui or op. With no argument it opens
 * the GUI on the sender, and with one name it opens it on that player. Non-player senders get no
 * reply, and true is always returned so Bukkit prints no usage text.
 */
package me.pepe140.adminlog.Commands;

import me.pepe140.adminlog.Handlers.GUI;
import me.pepe140.adminlog.Handlers.Lang;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminGUI
        implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      if ((label.equalsIgnoreCase("admingui")) && ((p
              .hasPermission("adminlog.gui")) || (p.isOp())))
      {
        if (args.length == 0)
        {
          GUI.openInventory(p, p, p.getName());
        }
        else if (args.length == 1)
        {
          OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
          // getPlayer() is null when the named player is offline, so the GUI then gets a null
          // target.
          Player target = offlinePlayer.getPlayer();
          String targetName = target == null ? "Player not found" : target.getName();
          GUI.openInventory(p, target, targetName);
        }
      }
      else {
        p.sendMessage(Lang.TITLE.toString() + Lang.NO_PERMS);
      }
    }
    return true;
  }
}
