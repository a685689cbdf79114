/*
 * Appends each player command, prefixed with the current time, to the 'log' list in that player's
 * YAML file under logdata, unless logging is off or a word of the command is excluded. The file is
 * loaded, extended and saved on every command, so each entry costs a full read and write.
 */
package me.pepe140.adminlog.Events;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.pepe140.adminlog.CurrentTime;
import me.pepe140.adminlog.Handlers.Lang;
import me.pepe140.adminlog.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Chat
        implements Listener
{
  /**
   * Shared between calls and replaced on each event; it holds only the most recently loaded player
   * file.
   */
  FileConfiguration userconfig = null;
  private Main plugin;

  public Chat(Main pl) {
    this.plugin = pl;
  }
  @EventHandler
  public void ChatEvent(PlayerCommandPreprocessEvent e)
          throws IOException
  {
    if (!this.plugin.getConfig().getBoolean("enabled")) {
      return;
    }

    // Skip logging if any word of the command is in the exclusion list
    String[] command = e.getMessage().split(" ");
    // Matching is exact per space-separated word, so '/login abc' is skipped only if the list
    // holds '/login' or 'abc' verbatim.
    for (String word : command) {
      if (this.plugin.config.getStringList("excludedcmds").contains(word)) {
        return;
      }
    }
    String UUID = e.getPlayer().getUniqueId().toString();
    File userfile = new File(this.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");

    if (!userfile.exists()) {
      userfile.createNewFile();
      this.userconfig = YamlConfiguration.loadConfiguration(userfile);
      ArrayList<String> array = new ArrayList<String>();
      array.add(CurrentTime.Time() + " " + e.getMessage());
      this.userconfig.set("log", array);
      this.userconfig.save(userfile);
      if (this.plugin.config.getBoolean("debug")) {
        Bukkit.getLogger().info(Lang.DEBUG_CREATE.toString().replace("%player%", e.getPlayer().getName()));
      }
    }
    else
    {
      this.userconfig = YamlConfiguration.loadConfiguration(userfile);
      // getStringList gives an empty list when the key is absent, so a file created by another
      // listener still gets a fresh log list.
      ArrayList<String> array = (ArrayList<String>)this.userconfig.getStringList("log");
      array.add(CurrentTime.Time() + " " + e.getMessage());
      this.userconfig.set("log", array);
      this.userconfig.save(userfile);
      if (this.plugin.config.getBoolean("debug"))
        Bukkit.getLogger().info(Lang.DEBUG_ADD.toString().replace("%player%", e.getPlayer().getName()));
    }
  }
}
