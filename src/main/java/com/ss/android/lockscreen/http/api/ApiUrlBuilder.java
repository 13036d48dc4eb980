package com.ss.android.lockscreen.http.api;

import android.content.Context;
import android.net.Uri;

import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;

/**
 * URLs of the lock screen's server API. The host is a placeholder; each URL carries the host app's
 * identity from the LockScreenCallbacks (and the package name), the stream URL also the access
 * token.
 */
public class ApiUrlBuilder {
    public static String API_HOST = "https://open.api.example";

    /** Device authorization: answers data.access_token and data.expires_in (seconds). */
    public static String authDeviceUrl(Context context) {
        return build(context, "/lockscreen/auth/device/").build().toString();
    }

    /** The stream of lock-screen cells, read with the access token. */
    public static String buildStreamUrl(Context context, String accessToken) {
        return build(context, "/lockscreen/stream/").appendQueryParameter("access_token", accessToken).build().toString();
    }

    /** Lock-screen settings (lockscreen_setting) and the scores of the sibling apps (app_list). */
    public static String appListUrl(Context context) {
        return build(context, "/lockscreen/settings/").build().toString();
    }

    /** Where user actions (dislike) on a cell are posted. */
    public static String dislikeUrl(Context context) {
        return build(context, "/lockscreen/action/").build().toString();
    }

    private static Uri.Builder build(Context context, String path) {
        Uri.Builder builder = Uri.parse(API_HOST + path).buildUpon();
        if (context != null) {
            builder.appendQueryParameter("package", context.getPackageName());
        }
        LockScreen.LockScreenCallbacks callbacks = LockScreenManager.getInstance().getCallbacks();
        if (callbacks != null) {
            appendIfPresent(builder, "app_id", callbacks.getAppId());
            appendIfPresent(builder, "version_name", callbacks.getVersionName());
            appendIfPresent(builder, "channel", callbacks.getChannel());
            appendIfPresent(builder, "device_id", callbacks.getDeviceId());
            appendIfPresent(builder, "user_id", callbacks.getUserId());
        }
        return builder;
    }

    private static void appendIfPresent(Uri.Builder builder, String key, String value) {
        if (value != null && value.length() > 0) {
            builder.appendQueryParameter(key, value);
        }
    }
}
