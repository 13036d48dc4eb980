package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.HttpConfig;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.bytedance.ttnet.model.HttpRequestInfo;

/**
 * Start of the network layer: the app's request hook (common parameters, signing) and monitor
 * callback go to HttpConfig, the user agent too, and the network config (TTNetConfigManager) is
 * loaded.
 */
public class TtnetInitializer {
    private static volatile Object depend;
    private static volatile Object settingsProvider;

    private TtnetInitializer() {
    }

    /** The app's side of the library (TtnetDependImpl); kept, the library asks nothing of it. */
    public static void setDepend(Object appDepend) {
        depend = appDepend;
    }

    public static void setUserAgent(String userAgent) {
        HttpConfig.setUserAgent(userAgent);
    }

    /**
     * settings: the app's network settings provider, kept as handed; loadConfig: load the network
     * config now.
     */
    public static void init(Context context, HttpConfig.RequestHook<HttpRequestInfo> requestHook,
                            HttpConfig.MonitorCallback<HttpRequestInfo> monitorCallback, Object settings,
                            boolean loadConfig) {
        HttpConfig.setRequestHook(requestHook);
        HttpConfig.setMonitorCallback(monitorCallback);
        settingsProvider = settings;
        if (loadConfig && context != null) {
            TTNetConfigManager.getInstance(context).tryInit(false);
        }
    }
}
