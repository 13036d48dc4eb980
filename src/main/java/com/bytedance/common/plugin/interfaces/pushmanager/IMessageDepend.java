package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

/**
 * What the push plugin needs from the app: events and monitor logs, url filtering, the push
 * channels' app ids and keys, the session and the lifecycle listener.
 */
public interface IMessageDepend {
    int checkHttpRequestException(Throwable throwable, String[] remoteIp);

    String filterUrl(Context context, String url);

    Pair<String, String> getAliyunPushConfig();

    IPushLifeCycleListener getIPushLifeCycleListener();

    Pair<String, String> getMiPushConfig();

    Pair<String, String> getMzPushConfig();

    Pair<String, String> getOppoPushConfig();

    String getSessionKey();

    void onClickNotPassThroughNotification(Context context, int type, String obj, int from, String extra);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEventV3(String event, JSONObject params);

    void sendMonitor(Context context, String logType, JSONObject json);

    void tryHookInit(Context context);
}
