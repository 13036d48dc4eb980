/*
 * Decides whether a cached file is stale by comparing its last-modified time with a maximum age in
 * milliseconds.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileUtils2 {

    public static ChangeQuickRedirect quickRedirect;

    public static boolean isFileExpired(File file, long expiredTime) {
        if (PatchProxy.isSupport(new Object[]{file, new Long(expiredTime)}, null, quickRedirect, true, 5854, new Class[]{File.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{file, new Long(expiredTime)}, null, quickRedirect, true, 5854, new Class[]{File.class, Long.TYPE}, Boolean.TYPE);
        }
        // A null file or a non-positive age always counts as expired; with an age of 3600000 and a
        // file written two hours ago, the difference 7200000 exceeds it and the result is true.
        return (file == null) || (expiredTime <= 0L) || (System.currentTimeMillis() - file.lastModified() > expiredTime);
    }
}
