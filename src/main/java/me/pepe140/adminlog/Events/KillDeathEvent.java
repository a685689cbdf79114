/*
 * Records kills and deaths in the 'killdeathlog' list of each player's YAML file under logdata,
 * the same per-UUID file that holds the command log. Both handlers react to the same death event
 * when enabled and kill-log are on: Death writes to the victim's file and Kill writes to the
 * killer's. For player A killing player B, B's file gains '<time> Killed by A' and A's file gains
 * '<time> Killed B'. Each write loads the whole file, appends one line and saves it again.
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
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillDeathEvent
        implements Listener
{
  /**
   * Shared by both handlers and overwritten on each write; no state carries over between events.
   */
  FileConfiguration userconfig = null;
  private Main plugin;

  public KillDeathEvent(Main pl) { this.plugin = pl; }

  @EventHandler
  public void Death(PlayerDeathEvent e)
          throws IOException
  {
    if (!this.plugin.getConfig().getBoolean("enabled")) {
      return;
    }
    if (!this.plugin.getConfig().getBoolean("kill-log")) {
      return;
    }
    Player p = e.getEntity();
    // The last damage decides the entry, so deaths whose last damage did not come from an entity,
    // such as falling, are not logged here.
    EntityDamageEvent dc = p.getLastDamageCause();
    if ((dc instanceof EntityDamageByEntityEvent))
    {
      // When a player dealt the last damage, the killer comes from getKiller() and is written by
      // name.
      if ((((EntityDamageByEntityEvent)dc).getDamager() instanceof Player))
      {
        String UUID = p.getUniqueId().toString();
        File userfile = new File(this.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");
        // A missing file is created and starts a new list; an existing one keeps its other keys,
        // such as the command log, since only killdeathlog is replaced.
        if (!userfile.exists()) {
          userfile.createNewFile();
          this.userconfig = YamlConfiguration.loadConfiguration(userfile);
          ArrayList<String> array = new ArrayList<String>();
          array.add(CurrentTime.Time() + " " + "Killed by " + p.getKiller().getName());
          this.userconfig.set("killdeathlog", array);
          this.userconfig.save(userfile);
          if (this.plugin.config.getBoolean("debug")) {
            Bukkit.getLogger().info(Lang.DEBUG_CREATE.toString().replace("%player%", p.getName()));
          }
        }
        else
        {
          this.userconfig = YamlConfiguration.loadConfiguration(userfile);
          // The stored list is read, extended by one line and set back under the same key before
          // saving.
          ArrayList<String> array = (ArrayList<String>)this.userconfig.getStringList("killdeathlog");
          array.add(CurrentTime.Time() + " " + "Killed by " + p.getKiller().getName());
          this.userconfig.set("killdeathlog", array);
          this.userconfig.save(userfile);
          if (this.plugin.config.getBoolean("debug"))
            Bukkit.getLogger().info(Lang.DEBUG_ADD.toString().replace("%player%", p.getName()));
        }
      }
      else {
        // Any non-player damager, mobs and projectiles included, is logged without a name; a
        // projectile is itself the damager, so even a player's arrow lands here as 'Killed by
        // entity'.
        String UUID = p.getUniqueId().toString();
        File userfile = new File(this.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");
        if (!userfile.exists()) {
          userfile.createNewFile();
          this.userconfig = YamlConfiguration.loadConfiguration(userfile);
          ArrayList<String> array = new ArrayList<String>();
          array.add(CurrentTime.Time() + " " + "Killed by entity");
          this.userconfig.set("killdeathlog", array);
          this.userconfig.save(userfile);
          if (this.plugin.config.getBoolean("debug")) {
            Bukkit.getLogger().info(Lang.DEBUG_CREATE.toString().replace("%player%", p.getName()));
          }
        }
        else
        {
          this.userconfig = YamlConfiguration.loadConfiguration(userfile);
          ArrayList<String> array = (ArrayList<String>)this.userconfig.getStringList("killdeathlog");
          array.add(CurrentTime.Time() + " " + "Killed by entity");
          this.userconfig.set("killdeathlog", array);
          this.userconfig.save(userfile);
          if (this.plugin.config.getBoolean("debug"))
            Bukkit.getLogger().info(Lang.DEBUG_ADD.toString().replace("%player%", p.getName()));
        }
      }
    }
  }
  /**
   * Runs on the same PlayerDeathEvent as Death, behind the same enabled and kill-log gates.
   */
  @EventHandler
  public void Kill(PlayerDeathEvent e) throws IOException {
    if (!this.plugin.getConfig().getBoolean("enabled")) {
      return;
    }
    if (!this.plugin.getConfig().getBoolean("kill-log")) {
      return;
    }
    Player p = e.getEntity();
    // getKiller() is null when no player is credited, and instanceof is false for null, so only
    // player kills reach the killer's file.
    if ((p.getKiller() instanceof Player)) {
      Player killer = p.getKiller();

      // The file is the killer's, not the victim's, so entries here read 'Killed' plus the
      // victim's name.
      String UUID = killer.getUniqueId().toString();
      File userfile = new File(this.plugin.getDataFolder() + File.separator + "logdata" + File.separator + UUID + ".yml");

      if (!userfile.exists())
      {
        userfile.createNewFile();
        this.userconfig = YamlConfiguration.loadConfiguration(userfile);
        ArrayList<String> array = new ArrayList<String>();
        array.add(CurrentTime.Time() + " " + "Killed " + p.getName());
        this.userconfig.set("killdeathlog", array);
        this.userconfig.save(userfile);
        if (this.plugin.config.getBoolean("debug")) {
          Bukkit.getLogger().info(Lang.DEBUG_CREATE.toString().replace("%player%", killer.getName()));
        }
      }
      else {
        this.userconfig = YamlConfiguration.loadConfiguration(userfile);
        ArrayList<String> array = (ArrayList<String>)this.userconfig.getStringList("killdeathlog");
        array.add(CurrentTime.Time() + " " + "Killed " + p.getName());
        this.userconfig.set("killdeathlog", array);
        this.userconfig.save(userfile);
        if (this.plugin.config.getBoolean("debug"))
          Bukkit.getLogger().info(Lang.DEBUG_ADD.toString().replace("%player%", killer.getName()));
      }
    }
  }
}
