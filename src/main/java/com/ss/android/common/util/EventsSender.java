package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug tool: while enabled, copies each analytics event as it happens to a test host (set from
 * the settings), so that testers can watch the events live. The applog verify tool (reached
 * through EventsSenderReflector) also registers a test demand here; verify then posts the
 * demand's events to the verify url.
 */
public class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile boolean enabled;
    private volatile String host;
    private volatile Context context;
    private volatile boolean verifyEnable;
    private volatile String verifyUrl;
    private volatile String appId;
    private volatile DemandItem demandItem;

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

    public void setVerifyUrl(String url) {
        this.verifyUrl = url;
    }

    public void setVerifyEnable(boolean enable) {
        this.verifyEnable = enable;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The demand under test, as the verify service lists it: id and name, its event keys and
     * 1.0 event names, whether events outside it are filtered out (demandFilterSwitch), and the
     * tester's user name.
     */
    public void setTestVerifyDemandItem(String demandId, String demandName, List<String> eventKeys,
                                        List<String> eventNames, boolean filter, String user) {
        demandItem = new DemandItem(demandId, demandName, eventKeys, eventNames, filter, user);
    }

    /**
     * Whether the event counts for the demand under test: verification is on, a demand is set and,
     * with its filter on, the event is one of its events. Such an event is posted with its params
     * and the demand to the verify url; with a context, the service's answer is shown.
     */
    public boolean verify(final String event, JSONObject param) {
        final DemandItem item = demandItem;
        if (!verifyEnable || item == null || TextUtils.isEmpty(event)) {
            return false;
        }
        if (item.filter && !item.eventKeys.contains(event) && !item.eventNames.contains(event)) {
            return false;
        }
        final String url = verifyUrl;
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("appID", appId).put("demandID", item.demandId).put("demandName", item.demandName)
                    .put("user", item.user).put("event", event)
                    .put("parameter", param != null ? param : new JSONObject());
        } catch (Exception ignored) {
            // keys are never null
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = NetworkUtils2.executePost(-1, url, body.toString().getBytes("UTF-8"),
                            NetworkUtils.CompressType.NONE, "application/json");
                    Context target = context;
                    if (target != null) {
                        Intent intent = new Intent().setClassName(target,
                                "com.ss.android.module.verify_applog.ApplogEventVerifyShowActivity");
                        intent.putExtra("toast", answer).putExtra("json", body.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        target.startActivity(intent);
                    }
                } catch (Throwable ignored) {
                    // a debug check; the tester sends the event again
                }
            }
        });
        return true;
    }

    private static class DemandItem {
        final String demandId;
        final String demandName;
        final List<String> eventKeys;
        final List<String> eventNames;
        final boolean filter;
        final String user;

        DemandItem(String demandId, String demandName, List<String> eventKeys, List<String> eventNames,
                   boolean filter, String user) {
            this.demandId = demandId;
            this.demandName = demandName;
            this.eventKeys = eventKeys != null ? new ArrayList<>(eventKeys) : new ArrayList<String>();
            this.eventNames = eventNames != null ? new ArrayList<>(eventNames) : new ArrayList<String>();
            this.filter = filter;
            this.user = user;
        }
    }
}
