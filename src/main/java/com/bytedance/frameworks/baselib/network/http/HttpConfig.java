package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/**
 * The app's hooks into its network layer: the request hook adds the common query parameters and
 * signs urls, the monitor callback is told how requests went. The app registers them at start.
 */
public class HttpConfig {
    /** Rewrites request urls: common parameters, signing. */
    public interface RequestHook<T> {
        String processUrl(String url, boolean withCommonParams);

        String encryptParams(String url, boolean withCommonParams, Object... extraParams);

        void onSuccess(String url, long bytesReceived, T info);

        void onFailure(String url, Throwable error, long bytesReceived, T info);

        void reportHeaders(Map<String, String> headers, boolean reportToServer);

        void toJson();
    }

    /** Told of the outcome and timing of each request. */
    public interface MonitorCallback<T> {
        void reportSuccess(long beginTime, long duration, String url, String tag, T info);

        void reportFailure(long beginTime, long duration, String url, String tag, T info, Throwable error);
    }

    /** Told before a request goes out. */
    public interface RequestListener<T> {
    }

    /** Told after a response came in. */
    public interface ResponseListener<T> {
    }

    private static volatile RequestHook sRequestHook;
    private static volatile MonitorCallback sMonitorCallback;
    private static volatile String sUserAgent;

    public static void setRequestHook(RequestHook hook) {
        sRequestHook = hook;
    }

    public static RequestHook getRequestHook() {
        return sRequestHook;
    }

    public static void setMonitorCallback(MonitorCallback callback) {
        sMonitorCallback = callback;
    }

    public static MonitorCallback getMonitorCallback() {
        return sMonitorCallback;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent != null ? sUserAgent : System.getProperty("http.agent");
    }

    /** The url with the app's common query parameters (unchanged without a hook). */
    public static String addCommonParams(String url) {
        RequestHook hook = sRequestHook;
        return hook != null && url != null ? hook.processUrl(url, true) : url;
    }

    /** The url with the parameters that the request's context asks for. */
    public static String addRequestParams(String url, RequestContext context) {
        if (context == null) {
            return addCommonParams(url);
        }
        RequestHook hook = sRequestHook;
        return hook != null && url != null ? hook.processUrl(url, context.addCommonParams) : url;
    }

    /** The url in its signed (secure) form. */
    public static String secureUrl(String url, boolean withCommonParams) {
        RequestHook hook = sRequestHook;
        return hook != null && url != null ? hook.encryptParams(url, withCommonParams) : url;
    }

    /** The url with its signature, over the extra parameters too. */
    public static String signUrl(String url, boolean secure, Map<String, String> extraParams) {
        RequestHook hook = sRequestHook;
        return hook != null && url != null ? hook.encryptParams(url, secure, extraParams) : url;
    }
}
