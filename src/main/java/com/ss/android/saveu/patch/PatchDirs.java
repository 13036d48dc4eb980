/*
 * Finds patch storage under the app's cache directory and clears Robust patch files. getPatchDir
 * asks getSubDir for the patch_dir folder. getSubDir builds that path from getCacheDirPath and
 * creates the folder through ensureDir, returning an empty string when it cannot be made.
 * deleteRobustFiles works on whatever directory path it is given, apart from the other methods.
 */
package com.ss.android.saveu.patch;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class PatchDirs {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPatchDir(Context context) {
        // As in every method here, a Robust redirect, when present, supplies the result in place
        // of the body below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19973, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19973, new Class[]{Context.class}, String.class);
        }
        return getSubDir(context, "patch_dir");
    }

    public static String getSubDir(Context context, String subDirName) {
        if (PatchProxy.isSupport(new Object[]{context, subDirName}, null, changeQuickRedirect, true, 19977, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, subDirName}, null, changeQuickRedirect, true, 19977, new Class[]{Context.class, String.class}, String.class);
        }
        // Example: a cache path of /data/app/cache/ gives /data/app/cache/patch_dir/, ending in a
        // separator so file names can be appended directly.
        String dir = getCacheDirPath(context) + subDirName + File.separator;
        if (ensureDir(dir)) {
            return dir;
        }
        // An empty string signals failure, so callers must check for it before using the path.
        return "";
    }

    public static boolean ensureDir(String dir) {
        if (PatchProxy.isSupport(new Object[]{dir}, null, changeQuickRedirect, true, 19979, new Class[]{String.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dir}, null, changeQuickRedirect, true, 19979, new Class[]{String.class}, boolean.class)).booleanValue();
        }
        boolean ready;
        File file = new File(dir);
        // An existing directory counts as ready; if a plain file already holds the name, mkdirs
        // fails and false is returned.
        if (file.exists() && file.isDirectory()) {
            ready = true;
        } else {
            ready = file.mkdirs();
        }
        return ready;
    }


    public static void deleteRobustFiles(String robustFilesDirPath) {
        if (PatchProxy.isSupport(new Object[]{robustFilesDirPath}, null, changeQuickRedirect, true, 19995, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{robustFilesDirPath}, null, changeQuickRedirect, true, 19995, new Class[]{String.class}, Void.TYPE);
        } else if (robustFilesDirPath != null && robustFilesDirPath.trim().length() != 0) {
            File dir = new File(robustFilesDirPath);
            if (dir.exists() && dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    // Only regular files at the top level are removed, matched on the full path,
                    // so a directory path that itself contains _robust makes every file in it
                    // match; delete results are ignored.
                    if (file.isFile() && file.getAbsolutePath().contains("_robust")) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static String getCacheDirPath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19996, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19996, new Class[]{Context.class}, String.class);
        }
        File cacheDir = context.getCacheDir();
        // The trailing slash lets getSubDir append a folder name; the result is null when the
        // context has no cache directory.
        return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
    }
}
