/*
 * Holds every chat message as a config path plus a default text, and renders it with its colour
 * codes translated. setFile must be given the language YAML before any constant is turned into a
 * string, because toString reads the static LANG directly. Placeholders such as %player% and
 * %size% are left in the text for callers to replace.
 */
package me.pepe140.adminlog.Handlers;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/*
 *
 * This sets all messages.
 *
 * The messages can be translated into any language!
 *
 */

public enum Lang {

    TITLE("title-name", "&a[&eAdminLog&a]"),
    DEBUG_CREATE("debug-create", "Creating new file for %player%"),
    DEBUG_ADD("debug-add", "Adding data in %player%'s logfile"),
    RELOAD("reload", "&aReloaded config!"),
    LOG_SIZE("log-size", "&aTotal log size: &7%size%"),
    LOG_SIZE_PLAYER("log-size-player", "&a%player%'s log size: &7%size%"),
    PLAYER_ONLY("player-only", "Sorry but that can only be run by a player!"),
    NO_PERMS("no-permissions", "&cYou don't have permission for that!"),
    JOIN_MSG_1("joinmotd", "&aWelcome back %player%!"),
    JOIN_MSG_2("join-total-size", "&aTotal log size: &7%size%"),
    JOIN_MSG_3("join-player-size", "&aYour log size: &7%size%"),
    FOUND_LOG("found-log", "&aFound a log file for this player!"),
    NO_LOG("no-player-log", "&cThis player doesn't have a log!"),
    SHOWING_COMMANDS("showing-commands", "&aShowing last 3 commands:"),
    TOTAL_COMMANDS("total-player-commands", "&aTotal logged commands: &e%commands%"),
    VALUE_0("value-is-zero", "&aIf this value is 0, the player hasn't got a log yet!");


    /**
     * Set only through setFile and shared by all constants. Until it is set it is null, and
     * toString would then throw.
     */
    private static YamlConfiguration LANG;
    private String path;
    private String def;


    Lang(String path, String def) {
        this.path = path;
        this.def = def;
    }

    public static void setFile(YamlConfiguration config) {
        LANG = config;
    }

    /**
     * Looks up path, falls back to def when the key is absent, then turns & codes into colour
     * codes.
     */
    @Override
    public String toString() {
        // TITLE gets a trailing space so that TITLE followed by another message, as LastCommands
        // sends it, does not run the two together.
        if(this == TITLE) {
            return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def)) + " ";
        } else {
            return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def));
        }
    }

    public String getDefault() {
        return this.def;
    }

    public String getPath() {
        return this.path;
    }
}
