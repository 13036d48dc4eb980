/*
 * Receives AppLog's callbacks: it adds no extra parameters of its own, and it routes reported
 * events to MonitorReporter, either as a key/value pair with dimensions and metrics or as a
 * category with only its metrics.
 */
package com.ss.android.newmedia;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class AppLogEventListener implements AppLog.EventListener {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    AppLogEventListener(NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject createExtraParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18569, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18569, new Class[0], JSONObject.class);
        }
        // A new empty object on each call, so whatever a caller adds to it does not carry over to
        // later calls.
        return new JSONObject();
    }

    @Override
    public void reportEvent(String category, String key, int value, JSONObject dimens, JSONObject metrics) {
        if (PatchProxy.isSupport(new Object[]{category, key, Integer.valueOf(value), dimens, metrics}, this, patchRedirect, false, 18570, new Class[]{String.class, String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, key, Integer.valueOf(value), dimens, metrics}, this, patchRedirect, false, 18570, new Class[]{String.class, String.class, Integer.TYPE, JSONObject.class, JSONObject.class}, Void.TYPE);
            return;
        }
        // Category matching ignores case, so "SERVICE_MONITOR" with key "api_error" goes to
        // reportEventPair; with an empty key the same event falls to reportJson under its
        // category, and key, value and dimens are not passed on.
        if ("service_monitor".equalsIgnoreCase(category) && !StringUtils.isEmpty(key)) {
            MonitorReporter.reportEventPair(key, value, dimens, metrics);
        } else if (!StringUtils.isEmpty(category)) {
            MonitorReporter.reportJson(category, metrics);
        }
    }

}
