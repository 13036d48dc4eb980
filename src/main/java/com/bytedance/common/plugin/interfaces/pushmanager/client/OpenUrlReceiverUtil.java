/*
 * Holds one process-wide HttpMonitorServerWorker in a static field that is set and read through
 * static accessors, and declares the open-url intent action string.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.client;

import com.bytedance.common.plugin.interfaces.pushmanager.HttpMonitorServerWorker;
import com.meituan.robust.ChangeQuickRedirect;

public class OpenUrlReceiverUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String OPEN_URL_ACTION = "com.ss.android.action.openurl";
    /**
     * Null until setHttpMonitorServerWorker is called; each set replaces the previous worker, with
     * no locking between threads.
     */
    private static HttpMonitorServerWorker sHttpMonitorServerWorker;
    private static final String TAG = OpenUrlReceiverUtil.class.getSimpleName();

    public static HttpMonitorServerWorker getHttpMonitorServerWorker() {
        return sHttpMonitorServerWorker;
    }

    public static void setHttpMonitorServerWorker(HttpMonitorServerWorker httpMonitorServerWorker) {
        sHttpMonitorServerWorker = httpMonitorServerWorker;
    }
}
