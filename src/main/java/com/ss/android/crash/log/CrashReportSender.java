package com.ss.android.crash.log;

import org.json.JSONObject;

/**
 * Hands a crash report to the store, which sends it on the next flush.
 */
public class CrashReportSender {
    private static final CrashReportSender INSTANCE = new CrashReportSender();

    private CrashReportSender() {
    }

    public static CrashReportSender getInstance() {
        return INSTANCE;
    }

    public void report(JSONObject report) {
        CrashLogStore store = CrashLogStore.peekInstance();
        if (store != null && report != null && report.length() > 0) {
            store.save(report);
        }
    }
}
