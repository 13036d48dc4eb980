/*
 * Keeps static settings for a notification log (a directory, the file name notify.log and a
 * timestamp format to the second) alongside a shared ExecutorService. It also offers a way to shut
 * that executor down, synchronized on the class.
 */
package com.ss.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;

public class NotifyLogUtils {
    public static ChangeQuickRedirect quickRedirect;
    private static ExecutorService executor = null;
    static String logDir = null;
    private static String logFileName = "notify.log";
    @SuppressLint({"SimpleDateFormat"})
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NotifyLogUtils() {
    }

    /**
     * A null executor means nothing happens; otherwise shutdown refuses new tasks while queued
     * ones finish, and any exception is dropped. The field stays set, so a later call shuts the
     * executor down again, which has no further effect.
     */
    public static synchronized void shutdownNotifyExecutor(Context context, String eventType) {
        if (PatchProxy.isSupport(new Object[]{context, eventType}, (Object)null, quickRedirect, true, 15179, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, eventType}, (Object)null, quickRedirect, true, 15179, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            try {
                if (executor != null) {
                    executor.shutdown();
                }
            } catch (Exception ex) {
                ;
            }

        }
    }
}
