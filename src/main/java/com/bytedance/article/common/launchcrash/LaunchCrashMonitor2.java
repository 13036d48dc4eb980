/*
 * Starts launch-crash monitoring once per process and lets callers subscribe to its events. start
 * takes the application context and builds a LaunchCrashNotifier and a monitor from
 * LaunchCrashRecognizer.getInstance. It attaches the notifier as the monitor's callback and then
 * calls init. registerCallback forwards listeners to that notifier, so it has an effect only after
 * start has run.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchCrashMonitor2 {
    public static ChangeQuickRedirect patchRedirect;
    private static boolean initialized = false;

    private static LaunchCrashMonitor crashWatcher = null;
    private static LaunchCrashNotifier stateListener = null;

    /**
     * 启动崩溃监控
     */
    public static void start(final Context context, LaunchCrashRecognizer.AppInfoProvider provider) {
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the body is skipped. Each public method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{context, provider}, null, patchRedirect, true, 199, new Class[]{Context.class, LaunchCrashRecognizer.AppInfoProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, provider}, null, patchRedirect, true, 199, new Class[]{Context.class, LaunchCrashRecognizer.AppInfoProvider.class}, Void.TYPE);
            return;
        }

        if (context == null || provider == null) {
            return;
        }
        Context appCtx = context.getApplicationContext();

        if (!shouldStart(appCtx, provider)) {
            return ;
        }

        // The flag is set before anything is built, so a later call returns at shouldStart even if
        // construction below throws.
        initialized = true;

        stateListener = new LaunchCrashNotifier(appCtx);
        crashWatcher = LaunchCrashRecognizer.getInstance(appCtx, provider);

        crashWatcher.setCallback(stateListener);

        crashWatcher.init(appCtx);
    }

    /**
     * 启动崩溃事件回调
     */
    public static void registerCallback(CrashEvent callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, patchRedirect, true, 200, new Class[]{CrashEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, patchRedirect, true, 200, new Class[]{CrashEvent.class}, Void.TYPE);
            return;
        }

        // A listener passed before start is dropped silently, because stateListener is still null
        // then.
        if (callback != null && stateListener != null) {
            stateListener.addListener(callback);
        }
    }

    private static boolean shouldStart(Context context, LaunchCrashRecognizer.AppInfoProvider provider) {
        if (context == null || provider == null) {
            return false;
        }
        // Only the first start proceeds. Repeated calls are ignored and do not create a second
        // monitor.
        if (initialized) {
            return false;
        }
        return true;
    }
}
