package me.pepe140.adminlog;

import java.io.File;
import java.io.IOException;

import me.pepe140.adminlog.Commands.AdminGUI;
import me.pepe140.adminlog.Commands.Maincmd;
import me.pepe140.adminlog.Events.Chat;
import me.pepe140.adminlog.Events.Join;
import me.pepe140.adminlog.Events.KillDeathEvent;
import me.pepe140.adminlog.Handlers.GUI;
import me.pepe140.adminlog.Handlers.Lang;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The start of the plug-in: writes config.yml and lang.yml, makes logdata/, and registers the
 * commands and listeners.
 */
public class Main
        extends JavaPlugin
{
  public static Main plugin;
  public FileConfiguration config;

  public void onEnable()
  {
    plugin = this;
    saveDefaultConfig();
    new File(getDataFolder(), "logdata").mkdirs();
    reload();

    getCommand("adminlog").setExecutor(new Maincmd(this));
    getCommand("admingui").setExecutor(new AdminGUI());
    Bukkit.getPluginManager().registerEvents(new Chat(this), this);
    Bukkit.getPluginManager().registerEvents(new Join(), this);
    Bukkit.getPluginManager().registerEvents(new KillDeathEvent(this), this);
    Bukkit.getPluginManager().registerEvents(new GUI(), this);
  }

  /**
   * Points config at the configuration read last, and loads lang.yml again, adding every message
   * it lacks with its default.
   */
  public void reload()
  {
    this.config = getConfig();
    File langFile = new File(getDataFolder(), "lang.yml");
    YamlConfiguration lang = YamlConfiguration.loadConfiguration(langFile);
    for (Lang item : Lang.values()) {
      if (lang.getString(item.getPath(), null) == null) {
        lang.set(item.getPath(), item.getDefault());
      }
    }
    try
    {
      lang.save(langFile);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    Lang.setFile(lang);
  }
}
