package me.pepe140.adminlog.Handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.Charset;

import me.pepe140.adminlog.Main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater {

    private Updater () {
    }

    private static Updater instance = new Updater();

    public static Updater getInstance() {
        return instance;
    }


    /**
     * Read once, when the class loads and builds the instance, so Main.plugin must be set before
     * the first getInstance call.
     */
    private JavaPlugin plugin = Main.plugin;

    private Gson gson = new Gson();

    private String latestVersion;
    private boolean updateAvailable;

    /**
     * Asks config.yml's updateurl for the latest release name and blocks the calling thread until it
     * arrives. Any difference from the local version string counts as an update, whichever is
     * newer. On any failure it prints the trace and returns false, leaving latestVersion and
     * updateAvailable unchanged.
     */
    public boolean checkForUpdate () {
        try {
            final String latestVersionInfo = readFrom(plugin.getConfig().getString("updateurl", null));
            final Type type = new TypeToken<JsonObject>() {
            }.getType();

            final JsonObject object = gson.fromJson(latestVersionInfo, type);
            latestVersion = object.get("name").getAsString();
            updateAvailable = !latestVersion.equals(plugin.getDescription().getVersion());
            return updateAvailable;
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public String getLatestVersion () {
        return latestVersion;
    }

    public boolean isUpdateAvailable () {
        return updateAvailable;
    }

    /**
     * Reads the whole response as UTF-8. try-with-resources closes the stream even on error.
     */
    private String readFrom (final String url) throws IOException {
        try (final InputStream is = new URL(url).openStream()) {
            final BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            final StringBuilder sb = new StringBuilder();
            int cp;
            while ((cp = rd.read()) != -1) {
                sb.append((char) cp);
            }
            return sb.toString();
        }
    }
}
