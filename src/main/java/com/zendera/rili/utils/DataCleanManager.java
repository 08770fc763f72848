/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively; getTotalCacheSize adds the two sums and formats the byte count.
 */
package com.zendera.rili.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    /** Deletes what the cache folders hold; the folders stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static long getFolderSize(File file) {
        // A null directory, as getExternalCacheDir returns when external storage is unavailable,
        // or a missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its length is counted; a directory adds up
        // its children.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File f : children) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File f : children) {
                // Each child is emptied before delete is called, since File.delete removes a
                // directory only when it is empty.
                deleteContents(f);
                f.delete();
            }
        }
    }

    /** 512 gives "512B", 1536 "1.50KB", then MB and GB. */
    static String getFormatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int i = 0;
        // Division stops at GB, so larger sizes stay in GB; 5,242,880 bytes gives 5.00MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }
}
