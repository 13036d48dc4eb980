/*
 * Builds one monitoring event: put collects key/value pairs into a JSONObject, and report adds the
 * caller's stack location under "line_info" and sends the pairs through MonitorReporter under the
 * tag XReporter. Without a patch, getInstance returns a new builder on each call, so pairs are not
 * shared between reports; a builder reused after report keeps its earlier pairs, and line_info is
 * replaced.
 */
package com.ss.android.article.common.util;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ReportBuilder {
    public static ChangeQuickRedirect patchRedirect;
    private String tag;
    private JSONObject params;

    public ReportBuilder() {
        tag = "XReporter";
        params = new JSONObject();
    }

    private static int findCallerIndex(StackTraceElement[] traces) {
        if (PatchProxy.isSupport(new Object[]{traces}, null, patchRedirect, true, 13798, new Class[]{StackTraceElement[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{traces}, null, patchRedirect, true, 13798, new Class[]{StackTraceElement[].class}, Integer.TYPE)).intValue();
        }
        int index = -1;
        // Starting at 1 and skipping frames of this class passes over getCallerLocation and report
        // and lands on whoever called report; -1 means every frame belonged to this class.
        for (int i = 1; i < traces.length; i++) {
            if (!traces[i].getClassName().equals(ReportBuilder.class.getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static ReportBuilder getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13794, new Class[0], ReportBuilder.class) ? (ReportBuilder) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13794, new Class[0], ReportBuilder.class) : new ReportBuilder();
    }

    private static String getCallerLocation() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13797, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13797, new Class[0], String.class);
        }
        String loc = "[No Trace Info]";
        try {
            StackTraceElement[] traces = new Throwable().getStackTrace();
            // An index of -1 makes the array access throw, and the catch leaves the "[No Trace
            // Info]" default in place.
            loc = "[" + traces[findCallerIndex(traces)].toString() + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loc;
    }

    public ReportBuilder put(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, 13795, new Class[]{String.class, Object.class}, ReportBuilder.class)) {
            return (ReportBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, 13795, new Class[]{String.class, Object.class}, ReportBuilder.class);
        }
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number; the pair is then
            // dropped and a separate XReporter_Error event is sent.
            params.put(key, value);
        } catch (Exception e) {
            MonitorReporter.reportEvent("XReporter_Error", 0, null);
        }
        return this;
    }

    public void report() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13796, new Class[0], Void.TYPE);
            return;
        }
        put("line_info", getCallerLocation());
        MonitorReporter.reportEvent(tag, 0, params);
    }
}
