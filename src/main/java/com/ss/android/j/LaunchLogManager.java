/*
 * Turns an opened deep-link uri into one analytics event. The single shared instance is built on
 * the first getInstance call, and uploadInfo then sends "launch_log" with the uri's host as label
 * and a JSON extra built from the uri.
 */
package com.ss.android.j;

import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records how the app was launched from a deep link: one "launch_log" event per opened uri, with
 * the host as label and the uri and its "gd_label"/"source" parameters as extra.
 */
public class LaunchLogManager {
    private static volatile LaunchLogManager sInstance;
    private final Context context;

    private LaunchLogManager(Context context) {
        // Holding the application context keeps the singleton from pinning an activity; the given
        // context is used only when it returns no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LaunchLogManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance. Only the first caller's context is kept, and later contexts are ignored.
        if (sInstance == null) {
            synchronized (LaunchLogManager.class) {
                if (sInstance == null) {
                    sInstance = new LaunchLogManager(context);
                }
            }
        }
        return sInstance;
    }

    public void uploadInfo(Uri uri) {
        if (uri == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("url", uri.toString());
            // getQueryParameter throws on opaque uris such as mailto:x, so parameters are read
            // only for hierarchical ones.
            if (uri.isHierarchical()) {
                String gdLabel = uri.getQueryParameter("gd_label");
                if (!StringUtils.isEmpty(gdLabel)) {
                    extra.put("gd_label", gdLabel);
                }
                String source = uri.getQueryParameter("source");
                if (!StringUtils.isEmpty(source)) {
                    extra.put("source", source);
                }
            }
        } catch (JSONException e) {
        }
        // Sent even if building extra failed part way; a uri without a host gives a null label.
        EventLogger2.onEvent(context, "launch_log", uri.getHost(), 0L, 0L, extra);
    }
}
