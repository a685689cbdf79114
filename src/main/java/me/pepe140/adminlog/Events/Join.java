/*
 * On join, players with adminlog.admin or op may get an update notice. If joinmessages is on, they
 * also get three lines: a greeting, the total log folder size and their own log file size.
 * Settings come from the static Main.plugin instance.
 */
package me.pepe140.adminlog.Events;

import java.io.File;

import me.pepe140.adminlog.Handlers.Lang;
import me.pepe140.adminlog.Handlers.Size;
import me.pepe140.adminlog.Handlers.Updater;
import me.pepe140.adminlog.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join
        implements Listener
{
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    // Everyone else gets nothing from this listener.
    if ((e.getPlayer().hasPermission("adminlog.admin")) || (e.getPlayer().isOp()))
    {
      // The update check runs only when updatecheck is true, since && skips checkForUpdate()
      // otherwise.
      if ((Main.plugin.config.getBoolean("updatecheck")) && (Updater.getInstance().checkForUpdate())) {
        e.getPlayer().sendMessage(Lang.TITLE.toString() + ChatColor.AQUA + "UPDATE AVAILABLE! Download the latest version from http://updates.example/plugin");
      }

      if ((Main.plugin.config.getBoolean("joinmessages")) && ((e.getPlayer().hasPermission("adminlog.join")) || (e.getPlayer().isOp()) || (e.getPlayer().hasPermission("adminlog.admin"))))
      {
        e.getPlayer().sendMessage(Lang.TITLE.toString() + Lang.JOIN_MSG_1.toString().replace("%player%", e.getPlayer().getName()));
        e.getPlayer().sendMessage(Lang.TITLE
                .toString() + Lang.JOIN_MSG_2
                .toString().replace("%size%", Size.humanReadableByteCount(Size.folderSize(new File(Main.plugin.getDataFolder() + File.separator + "logdata")), true)));

        // The player's own file is found by UUID, the same name the chat and kill listeners write
        // to.
        e.getPlayer().sendMessage(Lang.TITLE
                .toString() + Lang.JOIN_MSG_3
                .toString().replace("%size%", Size.fileSize(new File(Main.plugin.getDataFolder() + File.separator + "logdata" + File.separator + e
                .getPlayer().getUniqueId().toString() + ".yml"))));
      }
    }
  }
}
