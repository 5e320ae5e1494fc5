/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Sizes are summed by walking each tree recursively and formatted
 * into the largest unit under 1024; clearing deletes each tree bottom-up while keeping the two
 * cache directories themselves.
 */
package com.solviria.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存（内部与外部缓存目录）
 */
public class DataCleanManager {

    /**
     * Size of the cache directories, such as "0.0Byte", "12.3KB" or "1.2MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A missing or null directory adds 0, so an absent external cache dir does not fail here.
        long size = getFolderSize(context.getCacheDir());
        if (externalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes what the cache directories hold; true when nothing is left.
     */
    public static boolean clearAllCache(Context context) {
        // &= keeps going after a failure so as much as possible is deleted, while still reporting
        // it.
        boolean ok = deleteContents(context.getCacheDir());
        if (externalMounted()) {
            ok &= deleteContents(context.getExternalCacheDir());
        }
        return ok;
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Plain files count their own length; directories sum their children.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles() can return null on an I/O error; that directory then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes the directory's children, keeping the directory itself. */
    private static boolean deleteContents(File dir) {
        // Files and null count as nothing to empty, so a file child falls through to
        // child.delete() below.
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children first, because File.delete() fails on a directory that still has
                // entries.
                ok &= deleteContents(child);
                ok &= child.delete();
            }
        }
        return ok;
    }

    /**
     * Example: 12600 bytes is 12.3046875 KB, under 1024, so "12.3KB". Under 1KB the raw double
     * prints, as "0.0Byte".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scaled(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scaled(mb) + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return scaled(gb) + "GB";
        }
        return scaled(tb) + "TB";
    }

    private static String scaled(double value) {
        // One decimal place, rounding halves up.
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
