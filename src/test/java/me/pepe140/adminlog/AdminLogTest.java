package me.pepe140.adminlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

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

    @ClassRule
    public static TemporaryFolder plugins = new TemporaryFolder();

    private static File config;
    private static File latest;

    /**
     * Loads the plug-in with the jar's config.yml, its updateurl pointed at a file here, and an
     * op named Admin online.
     */
    @BeforeClass
    public static void load() throws Exception {
        latest = plugins.newFile("latest.json");
        write(latest, "{\"name\": \"9.9\"}");
        config = new File(plugins.newFolder("AdminLog"), "config.yml");
        try (InputStream in = AdminLogTest.class.getResourceAsStream("/config.yml")) {
            write(config, new Scanner(in, "UTF-8").useDelimiter("\\A").next()
                    .replaceAll("updateurl: .*", "updateurl: " + latest.toURI()));
        }
        StandInServer.load(AdminLogTest.class.getClassLoader(), plugins.getRoot());
        run("join Admin op");
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sets one key of config.yml and has Admin reload it.
     */
    private static void set(String key, String value) throws IOException {
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        write(config, text.replaceAll("(?m)^" + key + ": .*$", key + ": " + value));
        run("Admin /adminlog reload");
    }

    /**
     * Runs one console line and returns what the server printed.
     */
    private static String run(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StandInServer.console(line);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    private static List<String> log(String name, String list) {
        return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "AdminLog/logdata/"
                + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml")).getStringList(list);
    }

    @Test
    public void startLogsCommands() {
        run("join Steve");
        run("Steve /tp 1 2 3");
        List<String> log = log("Steve", "log");
        assertTrue(log.toString(), log.size() == 1 && log.get(0).matches("\\[.+\\] /tp 1 2 3"));
    }

    @Test
    public void killLogsKillerAndVictim() {
        run("join Hunter");
        run("join Prey");
        run("kill Prey Hunter");
        assertTrue(log("Prey", "killdeathlog").get(0).endsWith("] Killed by Hunter"));
        assertTrue(log("Hunter", "killdeathlog").get(0).endsWith("] Killed Prey"));
    }

    @Test
    public void checkShowsLastThreeCommandsAndTotal() {
        run("join Alex");
        for (String command : new String[] {"/one", "/two", "/three", "/four"}) {
            run("Alex " + command);
        }
        String printed = run("Admin /adminlog check Alex");
        assertTrue(printed, printed.matches("(?s)\\[Admin\\] Found a log.*\n\\[Admin\\] - \\[.+\\] /four\n"
                + "\\[Admin\\] - \\[.+\\] /three\n\\[Admin\\] - \\[.+\\] /two\n\\[Admin\\] Total logged commands: 4\n"));
    }

    @Test
    public void updateNoticeOnlyForAnotherVersionAndWhenChecked() throws IOException {
        assertTrue(run("join Op1 op").contains("UPDATE AVAILABLE!"));
        write(latest, "{\"name\": \"" + Main.plugin3.getDescription().getVersion() + "\"}");
        assertFalse(run("join Op2 op").contains("UPDATE AVAILABLE!"));
        write(latest, "{\"name\": \"7.7\"}");
        set("updatecheck", "false");
        assertFalse(run("join Op3 op").contains("UPDATE AVAILABLE!"));
        set("updatecheck", "true");
        assertNotEquals("7.7", Updater.getInstance().getLatestVersion());
    }
}
