/*
 * Keeps one process-wide GeckoManager that sets up the gecko client and starts an update check for
 * a single package. getInstance creates the instance lazily under a lock. init reads the context,
 * version and device id from the app, sets the global gecko parameters, builds a client that
 * reports to GeckoLogListener, and calls checkUpdate. Any exception during client setup is printed
 * and swallowed.
 */
package com.ss.android.newmedia.gecko;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.geckoclient.GeckoPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.util.ParseUtils;

import java.util.concurrent.TimeUnit;

/**
 * Provide gecko related api.
 */
public class GeckoManager {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile GeckoManager instance = null;

    /**
     * Assigned only when the builder in init succeeds; it stays null if init returned early or
     * threw before create() finished.
     */
    private GeckoClient geckoClient;

    public static GeckoManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 19754, new Class[0], GeckoManager.class)) {
            return (GeckoManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 19754, new Class[0], GeckoManager.class);
        } else {
            // The first check skips the lock once the instance exists; the second, inside the
            // lock, stops two threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized (GeckoManager.class) {
                    if (instance == null) {
                        instance = new GeckoManager();
                    }
                }
            }
            return instance;
        }
    }

    public void init(AppCallbacks app, String geckoAccessKey) {
        if (PatchProxy.isSupport(new Object[]{app, geckoAccessKey}, this, patchRedirect, false, 19755, new Class[]{AppCallbacks.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, geckoAccessKey}, this, patchRedirect, false, 19755, new Class[]{AppCallbacks.class, String.class}, Void.TYPE);
            return;
        }
        // Without an app callback and a non-empty access key, nothing is configured and
        // geckoClient stays unset.
        if (app == null || StringUtils.isEmpty(geckoAccessKey)) {
            return;
        }
        Context mContext = app.getContext();
        if (mContext == null) {
            return;
        }
        // The channel passed to GeckoClient.init depends on whether ParseUtils reports a test
        // channel.
        String channel = ParseUtils.isTestChannel() ? "TEST_ACCESS_KEY_PLACEHOLDER" : "ACCESS_KEY_PLACEHOLDER";
        String appVersion = app.getVersion();
        String deviceId = AppLog.getDeviceId();
        // A device id that StringUtils.isEmpty rejects is replaced with "" before it is handed to
        // GeckoClient.init.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        // Only test builds make this extra GeckoClient.useTestEnv() call, and it runs before the global setup.
        if (ParseUtils.isTestChannel()) {
            GeckoClient.useTestEnv();
        }
        try {
            // Global init runs first; the builder then creates a client for the caller's access
            // key with the "search" package, 60-second connect and read timeouts, and a
            // GeckoLogListener that receives its callbacks.
            GeckoClient.init(mContext, channel, appVersion, deviceId);
            geckoClient = GeckoClient.builder(mContext, geckoAccessKey, "lite_gecko").setGeckoListener(new GeckoLogListener())
                    .setConnectTimeout(60L, TimeUnit.SECONDS)
                    .setReadTimeout(60L, TimeUnit.SECONDS)
                    .addGeckoPackage(new GeckoPackage("search")).create();
            // The update check starts as soon as the client exists, and its results reach
            // GeckoLogListener.
            geckoClient.checkUpdate(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
