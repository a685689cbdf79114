/*
 * Exercises the plug-in end to end: load starts it once for the whole class, and each test sends
 * console lines through run, then checks the printed text or the YAML files under logdata. The
 * plug-in, its data folder and latest.json are shared by all tests, so a test that edits
 * config.yml or lang.yml sets the value back before its assertions, and each test uses player
 * names no other test uses so log files never mix. Reloading needs a node or op, so load grants
 * Admin's nodes before its first edit.
 */
package me.pepe140.adminlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.pepe140.adminlog.Handlers.Lang;
import me.pepe140.adminlog.Handlers.Updater;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.StandInServer;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs, loaded once by the stand-in server as a server loads it and driven through
 * its console. Each test has its own player names.
 */
public class AdminLogTest {

    /**
     * Created before load runs and deleted after the last test; its root is the plugins folder.
     */
    @ClassRule
    public static TemporaryFolder plugins = new TemporaryFolder();

    /**
     * The plug-in's folder, AdminLog under the plugins root, holding config.yml, lang.yml and
     * logdata.
     */
    private static File data;
    private static File latest;

    /**
     * Loads the plug-in, points its updateurl at a file here, and brings Admin online, who holds
     * adminlog.admin and adminlog.gui but is no op.
     */
    @BeforeClass
    public static void load() throws Exception {
        StandInServer.load(AdminLogTest.class.getClassLoader(), plugins.getRoot());
        data = new File(plugins.getRoot(), "AdminLog");
        latest = plugins.newFile("latest.json");
        // 9.9 differs from the plug-in's own version, so ops who join see the update notice until
        // a test rewrites this file.
        write(latest, "{\"name\": \"9.9\"}");
        // Admin must exist and hold the nodes before the edit below, because edit reloads through
        // Admin's /adminlog reload.
        run("join Admin");
        run("perm Admin adminlog.admin");
        run("perm Admin adminlog.gui");
        // The regex runs to the end of the line, so the whole old value is replaced by the file:
        // URI.
        edit("config.yml", "updateurl: .*", "updateurl: " + latest.toURI());
    }

    /**
     * Runs one console line and returns what the server printed.
     */
    private static String run(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            StandInServer.console(line);
        } finally {
            // Restored in finally, so a failing console line never leaves later output captured.
            System.setOut(console);
        }
        // A fresh buffer per call holds only this line's output; an empty string means nothing was
        // printed.
        return printed.toString();
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replaces what regex matches in a file of the plug-in's folder, then has Admin reload.
     */
    private static void edit(String name, String regex, String replacement) throws IOException {
        File file = new File(data, name);
        // Every match is replaced, and $ or backslash in the replacement are read as group syntax
        // by replaceAll.
        write(file, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll(regex, replacement));
        run("Admin /adminlog reload");
    }

    /**
     * Reads list from the player's logdata/<uuid>.yml; a missing file gives an empty list.
     */
    private static List<String> log(String name, String list) {
        return YamlConfiguration.loadConfiguration(new File(data, "logdata/"
                + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml")).getStringList(list);
    }

    @Test
    public void startLogsCommands() {
        assertTrue(new File(data, "config.yml").isFile());
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File(data, "lang.yml"));
        for (Lang message : Lang.values()) {
            // Passing means reload wrote a default for every message lang.yml lacked.
            assertTrue(message.getPath(), lang.getString(message.getPath(), null) != null);
        }
        run("join Steve");
        run("Steve /tp 1 2 3");
        List<String> log = log("Steve", "log");
        // Exactly one entry: a bracketed timestamp, then the command as typed.
        assertTrue(log.toString(), log.size() == 1 && log.get(0).matches("\\[.+\\] /tp 1 2 3"));
    }

    @Test
    public void commandLogSkipsExcludedWordsAndDisabledLogAndTellsInDebug() throws IOException {
        run("join Quiet");
        // Both lines hold an excluded word, the second only as an argument, and the test expects
        // neither to be logged.
        run("Quiet /login secret");
        run("Quiet /msg Bob /register");
        edit("config.yml", "enabled: true", "enabled: false");
        run("Quiet /spawn");
        // Turned back on before the assertion so other tests log normally even if it fails.
        edit("config.yml", "enabled: false", "enabled: true");
        assertTrue(log("Quiet", "log").isEmpty());

        // The anonymous handler below can only capture a final local.
        final List<String> said = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                said.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler collects every message sent to Bukkit's logger while debug is on.
        Bukkit.getLogger().addHandler(handler);
        edit("config.yml", "debug: false", "debug: true");
        // Every earlier line of Quiet's was skipped, so Quiet has no log file when these two
        // commands arrive.
        run("Quiet /a");
        run("Quiet /b");
        edit("config.yml", "debug: true", "debug: false");
        // Removed before asserting so a failure leaves no handler attached for later tests.
        Bukkit.getLogger().removeHandler(handler);
        assertTrue(said.toString(), said.contains("Creating new file for Quiet") && said.contains("Adding data in Quiet's logfile"));
    }

    @Test
    public void killLogsKillerAndVictim() {
        run("join Hunter");
        run("join Prey");
        run("kill Prey Hunter");
        // A kill prints nothing to chat; this second kill adds a second entry, and only the first
        // is checked.
        assertEquals("", run("kill Prey Hunter"));
        assertTrue(log("Prey", "killdeathlog").get(0).endsWith("] Killed by Hunter"));
        assertTrue(log("Hunter", "killdeathlog").get(0).endsWith("] Killed Prey"));
    }

    @Test
    public void killLogWritesEntityKillsOnlyWhenEnabled() throws IOException {
        run("join Walker");
        run("kill Walker zombie");
        // A death with no killer; with the two runs of kill Walker zombie while kill-log or
        // enabled is false, none of these may add an entry, so exactly one remains.
        run("kill Walker");
        edit("config.yml", "kill-log: true", "kill-log: false");
        run("kill Walker zombie");
        edit("config.yml", "kill-log: false", "kill-log: true");
        edit("config.yml", "enabled: true", "enabled: false");
        run("kill Walker zombie");
        edit("config.yml", "enabled: false", "enabled: true");
        List<String> log = log("Walker", "killdeathlog");
        assertTrue(log.toString(), log.size() == 1 && log.get(0).endsWith("] Killed by entity"));
    }

    @Test
    public void adminlogAndLogShowTheVersion() {
        run("join Guest");
        String version = "[Guest] >> AdminLog v" + Main.plugin.getDescription().getVersion() + " by ExampleAuthor\n";
        assertEquals(version, run("Guest /adminlog"));
        assertEquals(version, run("Guest /log"));
    }

    @Test
    public void helpShowsFiveLines() {
        // split drops the trailing empty string after the last newline, so five lines mean five
        // entries.
        String[] lines = run("Admin /adminlog help").split("\n");
        assertEquals(5, lines.length);
        assertEquals("[Admin] /adminlog help: Shows this help page", lines[0]);
        assertEquals("[Admin] /admingui: Opens a GUI with player information", lines[4]);
    }

    @Test
    public void reloadTakesChangedMessagesAndSettings() throws IOException {
        edit("lang.yml", "&aReloaded config!", "&aConfig neu geladen!");
        // edit already reloaded; this second reload runs only to capture the message in its new
        // text.
        String reloaded = run("Admin /adminlog reload");
        edit("lang.yml", "&aConfig neu geladen!", "&aReloaded config!");
        // /secret takes /register's place among the excluded words until the edit below puts it
        // back.
        edit("config.yml", "- /register", "- /secret");
        run("join Sneaky");
        run("Sneaky /secret");
        edit("config.yml", "- /secret", "- /register");
        assertEquals("[Admin] [AdminLog] Config neu geladen!\n", reloaded);
        assertTrue(log("Sneaky", "log").isEmpty());
    }

    @Test
    public void checkShowsLastThreeCommandsAndTotal() {
        run("join Alex");
        for (String command : new String[] {"/one", "/two", "/three", "/four"}) {
            run("Alex " + command);
        }
        String printed = run("Admin /adminlog check Alex");
        // (?s) lets .* cross the rest of the header; then the three newest commands, newest first,
        // and the count of all four.
        assertTrue(printed, printed.matches("(?s)\\[Admin\\] Found a log.*\n\\[Admin\\] - \\[.+\\] /four\n"
                + "\\[Admin\\] - \\[.+\\] /three\n\\[Admin\\] - \\[.+\\] /two\n\\[Admin\\] Total logged commands: 4\n"));
    }

    @Test
    public void checkWithoutLogOrWithWrongArgumentsSaysSo() {
        assertEquals("[Admin] [AdminLog] This player doesn't have a log!\n", run("Admin /adminlog check Ghost"));
        assertEquals("[Admin] [AdminLog] Usage: /adminlog check [player]\n", run("Admin /adminlog check"));
    }

    @Test
    public void sizeShowsTotalAndPlayerSizes() {
        run("join Measured");
        run("Measured /x");
        // Read before the size command; the file stays under 1000 bytes, so the si form is the
        // plain byte count with B.
        long bytes = new File(data, "logdata/" + Bukkit.getOfflinePlayer("Measured").getUniqueId() + ".yml").length();
        String total = run("Admin /adminlog size");
        // Only the form is checked, since the folder holds every test's logs; a non-zero value
        // proves Measured's file was counted.
        assertTrue(total, total.matches("\\[Admin\\] \\[AdminLog\\] Total log size: [0-9.]+ k?B\n") && !total.contains(" 0 B"));
        assertEquals("[Admin] [AdminLog] Measured's log size: " + bytes + " B\n"
                + "[Admin] [AdminLog] If this value is 0, the player hasn't got a log yet!\n", run("Admin /adminlog size Measured"));
        assertEquals("[Admin] [AdminLog] Usage: /adminlog size <player>\n", run("Admin /adminlog size a b"));
    }

    @Test
    public void subcommandsNeedTheirNodeOrOp() {
        run("join Nobody");
        for (String command : new String[] {"help", "reload", "check Nobody", "size", "size Nobody"}) {
            // Nobody is neither op nor holds any node, so every subcommand is refused.
            assertEquals(command, "[Nobody] [AdminLog] You don't have permission for that!\n", run("Nobody /adminlog " + command));
        }
        assertEquals("[Nobody] [AdminLog] You don't have permission for that!\n", run("Nobody /admingui"));
        // adminlog.size alone unlocks /adminlog size.
        run("perm Nobody adminlog.size");
        assertTrue(run("Nobody /adminlog size").contains("Total log size"));
    }

    @Test
    public void adminGuiShowsLogPagesNewestFirst() {
        run("join Viewer op");
        run("join Busy");
        // 25 commands fill three pages of ten, the last holding five.
        for (int i = 1; i <= 25; i++) {
            run("Busy /c" + i);
        }
        // Drops the [dd.MM.yyyy HH:mm:ss] stamps; player tags such as [Viewer] contain letters and
        // stay.
        String printed = run("Viewer /admingui Busy").replaceAll("\\[[0-9.: ]+\\] ", "");
        // Each page is split over two slots, 19 and 21, 28 and 30, 37 and 39, newest first: /c25
        // to /c16, /c15 to /c6, then /c5 to /c1 followed by a separator line.
        assertTrue(printed, printed.startsWith("[Viewer] opens AdminGUI (Busy)\n  10 BOOK_AND_QUILL:0 Command log\n"
                + "  12 DIAMOND_SWORD:0 Kill/Death log\n  14 BARRIER:0 Coming soon!\n  16 BARRIER:0 Coming soon!\n"
                + "  19 STAINED_CLAY:5 1-10\n      /c25\n"));
        assertTrue(printed, printed.contains("/c16\n  21 STAINED_CLAY:5 1-10\n"));
        assertTrue(printed, printed.contains("  28 STAINED_CLAY:5 11-20\n      /c15\n"));
        assertTrue(printed, printed.contains("/c6\n  30 STAINED_CLAY:5 11-20\n"));
        assertTrue(printed, printed.contains("  37 STAINED_CLAY:5 21-30\n      /c5\n"));
        assertTrue(printed, printed.contains("/c1\n      -----------------\n  39 STAINED_CLAY:5 21-30\n"));

        // Busy2 never joined, so its slots use data value 14 and the not-found texts instead of 5.
        String missing = run("Admin /admingui Busy2");
        assertTrue(missing, missing.startsWith("[Admin] opens AdminGUI (Player not found)\n")
                && missing.contains("  19 STAINED_CLAY:14 Player not found!\n")
                && missing.contains("  21 STAINED_CLAY:14 Not enabled or player not found!\n"));
    }

    @Test
    public void clicksInAdminGuiAreCancelled() {
        run("join Clicker op");
        // Clicks outside the GUI stay allowed; only the inventory titled AdminGUI (name) is
        // locked.
        assertEquals("Click in Inventory not cancelled\n", run("click Clicker 5"));
        run("Clicker /admingui");
        assertEquals("Click in AdminGUI (Clicker) cancelled\n", run("click Clicker 19"));
    }

    @Test
    public void joinMessagesOnlyForAdminsWhenEnabled() throws IOException {
        String printed = run("join Boss op");
        // Boss has no log file yet, so its size is the 0 B a missing file gives.
        assertTrue(printed, printed.contains("[Boss] [AdminLog] Welcome back Boss!\n[Boss] [AdminLog] Total log size: ")
                && printed.contains("[Boss] [AdminLog] Your log size: 0 B\n"));
        assertEquals("", run("join Pleb"));
        edit("config.yml", "joinmessages: true", "joinmessages: false");
        printed = run("join Boss2 op");
        edit("config.yml", "joinmessages: false", "joinmessages: true");
        assertFalse(printed, printed.contains("Welcome"));
    }

    @Test
    public void updateNoticeOnlyForAnotherVersionAndWhenChecked() throws IOException {
        // Reset here, since tests run in no fixed order and another test may have left a different
        // name.
        write(latest, "{\"name\": \"9.9\"}");
        assertTrue(run("join Op1 op").contains("UPDATE AVAILABLE!"));
        write(latest, "{\"name\": \"" + Main.plugin.getDescription().getVersion() + "\"}");
        assertFalse(run("join Op2 op").contains("UPDATE AVAILABLE!"));
        write(latest, "{\"name\": \"7.7\"}");
        edit("config.yml", "updatecheck: true", "updatecheck: false");
        assertFalse(run("join Op3 op").contains("UPDATE AVAILABLE!"));
        edit("config.yml", "updatecheck: false", "updatecheck: true");
        // With updatecheck off the 7.7 file is never read, so the stored latest version cannot be
        // 7.7.
        assertNotEquals("7.7", Updater.getInstance().getLatestVersion());
    }
}
