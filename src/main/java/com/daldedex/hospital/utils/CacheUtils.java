/*
 * Measures and empties the app's internal and external cache folders. Sizes come from walking each
 * folder tree recursively. Clearing deletes everything inside the two folders but keeps the
 * folders themselves; a null folder counts as empty.
 */
package com.daldedex.hospital.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache folders and their clearing.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /** The cache size as "0B", "512B", "12.5K", "3.2M"...: it starts with "0" only when empty. */
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        // For example, 512 bytes give "512B", 12800 give "12.5K" and 3355443 give "3.2M";
        // Locale.US keeps the decimal separator a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Only files add their length; a folder adds only what it holds.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, leaving the folder. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first, because File.delete removes a folder only when it is
                // empty.
                delete(child);
                child.delete();
            }
        }
    }
}
