package com.ss.android.crash.log;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sets up the crash log: installs the uncaught-exception handler, tracks the activities for the
 * report, adds the app's common params to each report and sends what earlier runs stored.
 */
public class CrashMonitor {
    /**
     * The common params (device id, version, channel, ...) that go into each report's header.
     */
    public interface CommonParamsProvider {
        Map<String, Object> getCommonParams();
    }

    private static volatile CrashMonitor instance;
    private final Context context;
    private final ActivityState activityState = new ActivityState();
    private CommonParamsProvider paramsProvider;
    private boolean initialized;

    private CrashMonitor(Context context) {
        this.context = context;
    }

    public static CrashMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashMonitor.class) {
                if (instance == null) {
                    instance = new CrashMonitor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    static CrashMonitor peekInstance() {
        return instance;
    }

    /**
     * Java crashes are caught when initCrash is set; stored native crash files are sent when
     * initNative is set (they are sent by the same flush in any case).
     */
    public synchronized void init(CommonParamsProvider provider, boolean debug, boolean initCrash, boolean initNative) {
        paramsProvider = provider;
        if (initialized) {
            return;
        }
        initialized = true;
        CrashLogStore store = CrashLogStore.getInstance(context);
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(activityState));
        }
        if (initCrash) {
            new CrashHandler(context);
        }
        if (initCrash || initNative) {
            store.flush();
        }
    }

    Map<String, Object> getCommonParams() {
        CommonParamsProvider provider = paramsProvider;
        try {
            return provider != null ? provider.getCommonParams() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    void putActivityInfo(JSONObject info) throws Exception {
        synchronized (activityState) {
            info.put("alive_activities", new JSONArray(activityState.activeActivities));
            info.put("finish_activities", new JSONArray(activityState.destroyedActivities));
            info.put("last_create_activity", activityState.createdActivity);
            info.put("last_resume_activity", activityState.resumedActivity);
        }
    }
}
