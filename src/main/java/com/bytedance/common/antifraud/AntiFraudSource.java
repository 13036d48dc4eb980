package com.bytedance.common.antifraud;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * What the app tells the anti-fraud library: its ids and channel, and where library events go.
 */
public interface AntiFraudSource {
    void onEvent(String event, JSONObject params);

    int getAid();

    String getSessionId();

    String getChannel();

    /** The device id the upload needs; AppLog's unless the app gives another. */
    default String getDeviceId() {
        return AppLog.getDeviceId();
    }

    /** The app's list of risky directories; "unknown" when the app has none. */
    default String getRiskDir() {
        return "unknown";
    }
}
