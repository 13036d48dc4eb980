package com.ss.android.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug tool: while enabled, copies each analytics event as it happens to a test host (set from
 * the settings), so that testers can watch the events live.
 */
public class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile boolean enabled;
    private volatile String host;
    private Context context;

    private EventsSender() {
    }

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setApplicationContext(Context context) {
        this.context = context;
    }

    public void setSenderEnable(boolean enable) {
        this.enabled = enable;
    }

    public boolean isSenderEnable() {
        return enabled;
    }

    /** The test host, "host[:port]" or a full url. */
    public void setHost(String host) {
        this.host = host;
    }

    public void putEvent(final JSONObject event) {
        final String target = host;
        if (!enabled || event == null || TextUtils.isEmpty(target)) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = target.startsWith("http") ? target : "http://" + target + "/";
                    byte[] body = new JSONArray().put(event).toString().getBytes("UTF-8");
                    NetworkUtils2.executePost(-1, url, body, NetworkUtils.CompressType.NONE, "application/json");
                } catch (Throwable ignored) {
                    // a debug copy; losing one does not matter
                }
            }
        });
    }
}
