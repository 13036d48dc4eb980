package com.bytedance.article.common.monitor;

import org.json.JSONObject;

/**
 * Reports an app update: the version code saved at the last run differs from the current one.
 */
public class VersionMonitor {
    private VersionMonitor() {
    }

    public static void onVersionCheck(int lastVersionCode, int versionCode) {
        if (lastVersionCode <= 0 || lastVersionCode == versionCode) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("last_version_code", lastVersionCode);
            extra.put("version_code", versionCode);
            MonitorReporter.reportEvent("app_version_update", 1, extra);
        } catch (Exception e) {
            // nothing to report
        }
    }
}
