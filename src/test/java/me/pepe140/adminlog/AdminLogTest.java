package me.pepe140.adminlog;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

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

    @BeforeClass
    public static void load() throws Exception {
        StandInServer.load(AdminLogTest.class.getClassLoader(), plugins.getRoot());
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
}
