// Stand-in for the Minecraft server: loads the plug-in jars in plugins/, then plays players typed on its console.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    private static final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()), folder);
        }
        print("Console: join NAME [op] | perm NAME NODE | NAME /COMMAND ARGS... | kill VICTIM [KILLER|zombie]"
                + " | click NAME SLOT | quit NAME | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console(line);
        }
    }

    /** Reads plugin.yml through the loader, creates its main class with the data folder pluginsFolder/NAME and enables it. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main")), true, loader).newInstance();
        plugin.description = new PluginDescriptionFile(String.valueOf(yml.get("version")));
        plugin.dataFolder = new File(pluginsFolder, String.valueOf(yml.get("name")));
        // A plugin.yml with no commands section makes this loop throw a NullPointerException,
        // whereas Bukkit also loads plug-ins that declare no commands.
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
            plugin.commands.put(command.getKey(), new PluginCommand(command.getKey(),
                    aliases == null ? Collections.<String>emptyList() : (List<String>) aliases));
        }
        plugin.onEnable();
        plugins.add(plugin);
        print("Enabled " + yml.get("name") + " v" + yml.get("version"));
        return plugin;
    }

    /** Carries out one console line; a line that fails prints why. */
    public static void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
                    Bukkit.players.put(player.getName(), player);
                    Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
                    break;
                case "perm":
                    player(words[1]).permissions.add(words[2]);
                    break;
                case "kill":
                    Player victim = player(words[1]);
                    victim.killer = words.length > 2 ? Bukkit.players.get(words[2]) : null;
                    victim.lastDamageCause = words.length < 3 ? new EntityDamageEvent()
                            : new EntityDamageByEntityEvent(victim.killer != null ? victim.killer : new Entity() { });
                    Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(victim));
                    break;
                case "click":
                    InventoryClickEvent click = new InventoryClickEvent(player(words[1]).openInventory);
                    Bukkit.getPluginManager().callEvent(click);
                    print("Click in " + click.getInventory().getName() + (click.isCancelled() ? " cancelled" : " not cancelled"));
                    break;
                case "quit":
                    // The player is dropped without a PlayerQuitEvent, unlike a Bukkit server,
                    // which fires one so that listeners see the quit.
                    Bukkit.players.remove(words[1]);
                    break;
                default:
                    command(player(words[0]), line.trim().substring(words[0].length()).trim());
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
        }
    }

    private static void command(Player player, String message) {
        // The event's cancellation and any message a listener sets are ignored here, while a
        // Bukkit server skips a cancelled command and runs the changed message.
        Bukkit.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(player, message));
        String[] words = message.split("\\s+");
        String label = words[0].substring(1).toLowerCase();
        for (JavaPlugin plugin : plugins) {
            for (PluginCommand command : plugin.commands.values()) {
                if (command.name.equals(label) || command.aliases.contains(label)) {
                    // No permission check runs first, and a false return prints no usage text,
                    // both of which a Bukkit server does.
                    command.executor.onCommand(player, command, label, Arrays.copyOfRange(words, 1, words.length));
                    return;
                }
            }
        }
        player.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private static Player player(String name) {
        Player player = Bukkit.players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Prints a line on the console, without the section-sign colour codes. */
    public static void print(String text) {
        System.out.println(text.replaceAll("\u00a7.", ""));
    }
}
