package me.pepe140.adminlog.Handlers;

import java.io.File;
import java.util.Locale;

/*
 *
 * This class measures the log files.
 *
 */

public class Size {

    /**
     * Bytes of every file under folder, sub-folders included.
     */
    public static long folderSize(File folder) {
        long size = 0;
        for (File file : folder.listFiles()) {
            size += file.isDirectory() ? folderSize(file) : file.length();
        }
        return size;
    }

    /**
     * "512 B", then one decimal with steps of 1000 (kB, MB ...) when si is true, or of 1024 (KiB,
     * MiB ...) when it is false.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ROOT, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    /**
     * One file's size in the same form, si; "0 B" for a file that does not exist.
     */
    public static String fileSize(File file) {
        return humanReadableByteCount(file.length(), true);
    }
}
