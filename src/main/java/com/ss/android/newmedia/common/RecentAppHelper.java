package com.ss.android.newmedia.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;

import java.util.List;

/**
 * The packages of the recently used tasks, sent once with the feed request as "recent_apps".
 */
public class RecentAppHelper {
    private static final int MAX_TASKS = 20;

    private RecentAppHelper() {
    }

    /**
     * A JSON array of the package names of the recent tasks (own package and repeats left out),
     * or null when there is none to send.
     */
    public static String getRecentApps(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(MAX_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (tasks == null) {
                return null;
            }
            JSONArray packages = new JSONArray();
            StringBuilder seen = new StringBuilder(";");
            for (ActivityManager.RecentTaskInfo task : tasks) {
                Intent intent = task.baseIntent;
                ComponentName component = intent != null ? intent.getComponent() : null;
                String pkg = component != null ? component.getPackageName() : null;
                if (pkg == null || pkg.equals(context.getPackageName()) || seen.indexOf(";" + pkg + ";") >= 0) {
                    continue;
                }
                seen.append(pkg).append(';');
                packages.put(pkg);
            }
            return packages.length() > 0 ? packages.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
