package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import android.app.Service;

/**
 * Hooks through which the application takes part in what the common code does: it registers them at
 * start, and the common code asks for them.
 */
public class AppHooks {
    /** Activities created and not yet destroyed (counted by HostActivity). */
    public static volatile int mAvailableActivityNum;

    /** The application's data, as the common code sees it. */
    public interface AppHook {
        void onSettingsReceived(JSONObject settings);

        void checkVersionUpgrade();

        void onAppStateChanged(boolean state);
    }

    /** Told of activity lifecycle events. */
    public interface ActivityHook {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    /** Told of activity results. */
    public interface ResultHook {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /** Runs the application's deferred initialisation. */
    public interface InitHook {
    }

    /** Told of analytics events. */
    public interface EventHook {
    }

    /** Told of page views. */
    public interface PageHook {
    }

    /** The application as the common code sees it. */
    public interface AppContext {
        /** Runs the app's deferred init once a screen is up. */
        void tryInit(Context context);
    }

    /** Told when one of the app's services is created. */
    public interface ServiceCreateHook {
        void onServiceCreate(Service service);
    }

    /** Told of a status change of the app. */
    public interface StatusCallback {
        void onStatus(int status);
    }

    /** Told of a status change of the app. */
    public interface StatusListener {
        void onStatus(int status);
    }

    private static AppContext sAppContext;
    private static InitHook sInitHook;
    private static ActivityHook sActivityHook;
    private static EventHook sEventHook;
    private static PageHook sPageHook;
    private static ServiceCreateHook sServiceCreateHook;

    public static void setAppContext(AppContext context) {
        sAppContext = context;
    }

    public static AppContext getAppContext() {
        return sAppContext;
    }

    public static void setInitHook(InitHook hook) {
        sInitHook = hook;
    }

    public static InitHook getInitHook() {
        return sInitHook;
    }

    public static void setActivityHook(ActivityHook hook) {
        sActivityHook = hook;
    }

    public static ActivityHook getActivityHook() {
        return sActivityHook;
    }

    public static void setEventHook(EventHook hook) {
        sEventHook = hook;
    }

    public static EventHook getEventHook() {
        return sEventHook;
    }

    public static void setPageHook(PageHook hook) {
        sPageHook = hook;
    }

    public static PageHook getPageHook() {
        return sPageHook;
    }

    public static void setServiceCreateHook(ServiceCreateHook hook) {
        sServiceCreateHook = hook;
    }

    public static ServiceCreateHook getServiceCreateHook() {
        return sServiceCreateHook;
    }
}
