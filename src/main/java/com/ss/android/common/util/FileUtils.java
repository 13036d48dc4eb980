package com.ss.android.common.util;

import java.io.File;

/**
 * Removes directories.
 */
public class FileUtils {
    /** Deletes the directory with everything in it. */
    public static boolean removeDir(String path) {
        return path != null && delete(new File(path));
    }

    /** Deletes everything in the directory and keeps the directory. */
    public static void clearDir(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
