/*
 * Sends named timing metrics to MonitorReporter as a "duration" value, and also logs the
 * startup-related ones under the "startup" tag.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartupReporter {
    public static ChangeQuickRedirect patchRedirect;

    static void reportDuration(String name, long duration) {
        if (PatchProxy.isSupport(new Object[]{name, new Long(duration)}, null, patchRedirect, true, 4490, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, new Long(duration)}, null, patchRedirect, true, 4490, new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Every duration is reported; the name check below only decides whether it is also logged.
        MonitorReporter.reportRatio(name, "duration", duration);
        if (isStartupEvent(name)) {
            Logger.info("startup", "onTimer " + name + " cost " + duration);
        }
    }

    private static boolean isStartupEvent(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, patchRedirect, true, 4491, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, null, patchRedirect, true, 4491, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // For example, mainOnCreate_cold and mainOnCreateToFeedShow_hot match the mainOn prefix
        // and are logged, while applicationToMain, splashAdShowTime and appHotStartTime are only
        // reported.
        return name.startsWith("appConstructor") || name.startsWith("appOnCreate") || name.startsWith("splashOn") || name.startsWith("mainOn") || name.equals("firstApplicationToFeedShown") || name.equals("hotApplicationToFeedShown") || name.equals("applicationToFeedShown") || name.equals("applicationDelayToFeedShown");
    }
}
