// Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml, its aliases and its executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    public final String name;
    public final List<String> aliases;
    public CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
