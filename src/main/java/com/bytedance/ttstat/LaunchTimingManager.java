/*
 * Provides static hooks that app code calls at fixed points of Application startup and of the
 * splash and main activity lifecycles. Each hook looks up, or creates, a timer object for the
 * given Application or Activity and calls one mark or report method on it, so repeated calls for
 * the same key build up state in one object. The timers live in four WeakHashMaps whose keys are
 * held weakly. A few hooks instead set LaunchMonitor logging flags, forward to LaunchTracker, or
 * register LaunchLifecycleCallbacks, which later reads the Application's LaunchTimer. Every method
 * first lets PatchProxy take over the call.
 */
package com.bytedance.ttstat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.article.common.monitor.LaunchMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

public class LaunchTimingManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Activity does not override equals, so each activity instance is its own key; a recreated
     * activity starts with a new timer.
     */
    private static final Map<Context, SplashActivityTimer> activityStatsMap = new WeakHashMap();
    /**
     * One SplashAdTimer per activity, written by onActivityResumed and onActivityPaused.
     */
    private static final Map<Context, SplashAdTimer> serviceStatsMap = new WeakHashMap();
    /**
     * One MainActivityTimer per activity, used by onSplashStart, onMainResume, onFirstFrameStart,
     * onFirstFrameEnd and onSplashEnd.
     */
    private static final Map<Context, MainActivityTimer> contextStatsMap = new WeakHashMap();
    /**
     * One LaunchTimer per Application; LaunchLifecycleCallbacks reads and resets this same
     * instance.
     */
    private static final Map<Application, LaunchTimer> appTimerMap = new WeakHashMap();

    public static void onSplashStart(Activity activity) {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs instead and the local
        // body is skipped; every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4450, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4450, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Sets the resume start on the activity's MainActivityTimer; onMainResume and
            // onSplashEnd report on the same timer.
            getContextStats(activity).markResumeStart();
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4445, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4445, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Despite the hook's name, this updates the create-end mark of the activity's
            // SplashActivityTimer.
            getActivityStats(activity).markSplashCreateEnd();
        }
    }

    public static void onActivityCreated(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4436, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4436, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Marks the splash create point on the activity's SplashActivityTimer, creating the
            // timer if this is the first hook for that activity.
            getActivityStats(activity).markSplashCreate();
        }
    }

    /**
     * Application.registerActivityLifecycleCallbacks exists from API 14. The annotation adds no
     * runtime check, so callers must run on API 14 or later. Each call adds another listener; the
     * first to report resets the shared LaunchTimer, so any later one finds only zero durations
     * and skips them.
     */
    @TargetApi(14)
    public static void registerLaunchCallbacks(Application application, LaunchTimes launchTimes) {
        if (PatchProxy.isSupport(new Object[]{application, launchTimes}, (Object) null, patchRedirect, true, 4424, new Class[]{Application.class, LaunchTimes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application, launchTimes}, (Object) null, patchRedirect, true, 4424, new Class[]{Application.class, LaunchTimes.class}, Void.TYPE);
        } else {
            application.registerActivityLifecycleCallbacks(new LaunchLifecycleCallbacks(launchTimes, application));
        }
    }

    public static void setPluginEnabled(Context context, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4457, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4457, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // No timer is touched here; the flag goes unchanged to LaunchTracker.reportFeedShown.
            LaunchTracker.reportFeedShown(context, enabled);
        }
    }

    public static void enableResumeLogging() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 4455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 4455, new Class[0], Void.TYPE);
        } else {
            // Only ever sets the flag to true; nothing in this class clears it.
            LaunchMonitor.setResumeLoggingEnabled(true);
        }
    }

    public static void enableLaunchLogging() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 4454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 4454, new Class[0], Void.TYPE);
        } else {
            // Like enableResumeLogging, this only switches logging on.
            LaunchMonitor.setLaunchLoggingEnabled(true);
        }
    }

    /**
     * Supplies the start and end values that LaunchLifecycleCallbacks copies into LaunchMonitor.
     * Both are int, unlike the long millisecond timestamps kept by LaunchTimer.
     */
    public interface LaunchTimes {
        int getEndTime();

        int getStartTime();
    }

    /**
     * Get-or-create: the first lookup for an Application stores a new LaunchTimer with all
     * timestamps 0, and every later hook for that Application updates the same object. It is
     * package-private so LaunchLifecycleCallbacks can reach it.
     */
    static LaunchTimer getAppTimer(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4461, new Class[]{Application.class}, LaunchTimer.class)) {
            return (LaunchTimer) PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4461, new Class[]{Application.class}, LaunchTimer.class);
        }
        LaunchTimer launchTimer = appTimerMap.get(application);
        if (launchTimer != null) {
            return launchTimer;
        }
        LaunchTimer createdTimer = new LaunchTimer();
        appTimerMap.put(application, createdTimer);
        return createdTimer;
    }

    /**
     * Same get-or-create pattern for the SplashActivityTimer of an activity.
     */
    private static SplashActivityTimer getActivityStats(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4458, new Class[]{Context.class}, SplashActivityTimer.class)) {
            return (SplashActivityTimer) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4458, new Class[]{Context.class}, SplashActivityTimer.class);
        }
        SplashActivityTimer splashActivityTimer = activityStatsMap.get(context);
        if (splashActivityTimer != null) {
            return splashActivityTimer;
        }
        SplashActivityTimer createdTimer = new SplashActivityTimer();
        activityStatsMap.put(context, createdTimer);
        return createdTimer;
    }

    /**
     * Same get-or-create pattern for the MainActivityTimer; it is package-private rather than
     * private.
     */
    static MainActivityTimer getContextStats(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4460, new Class[]{Context.class}, MainActivityTimer.class)) {
            return (MainActivityTimer) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4460, new Class[]{Context.class}, MainActivityTimer.class);
        }
        MainActivityTimer mainActivityTimer = contextStatsMap.get(context);
        if (mainActivityTimer != null) {
            return mainActivityTimer;
        }
        MainActivityTimer createdTimer = new MainActivityTimer();
        contextStatsMap.put(context, createdTimer);
        return createdTimer;
    }

    public static void onMainResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4456, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4456, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Reports on the MainActivityTimer whose resume start onSplashStart set for this same
            // activity instance.
            getContextStats(activity).reportClickAdToMain();
        }
    }

    private static String getActivityName(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4462, new Class[]{Activity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4462, new Class[]{Activity.class}, String.class);
        }
        // Only the simple class name is used, so an instance of com.example.SplashActivity yields
        // "SplashActivity".
        return activity.getClass().getSimpleName();
    }

    public static void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4439, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4439, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Marks the splash start on the activity's SplashActivityTimer.
            getActivityStats(activity).markSplashStart();
        }
    }

    public static void onFirstFrameEnd(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4449, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4449, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Closes the span that onFirstFrameStart opened on the same MainActivityTimer.
            getContextStats(activity).markCreateEnd();
        }
    }

    public static void markAppAttach(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4423, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4423, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Sets the onCreate start in LaunchTimer, which also publishes it to LaunchMonitor. It
            // must follow markConstructorEnd for a positive constructor-to-onCreate gap, and
            // precede markArticleAppEnd for a positive onCreate duration.
            getAppTimer(application).markOnCreateStart();
        }
    }

    public static void onConstruct(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4425, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4425, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Starts the constructor span; markConstructorEnd must follow for a positive
            // constructor duration.
            getAppTimer(application).markConstructorStart();
        }
    }

    public static void markConstructorEnd(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4426, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4426, new Class[]{Application.class}, Void.TYPE);
        } else {
            // The same timestamp is both the end of the constructor span and the start of the gap
            // that markAppAttach closes.
            getAppTimer(application).markConstructorEnd();
        }
    }

    public static void markArticleAppStart(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4427, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4427, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Starts the articleApplicationTime span that markArticleAppEnd reports.
            getAppTimer(application).markArticleAppStart();
        }
    }

    public static void markArticleAppEnd(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4428, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4428, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Reports articleApplicationTime when it is under 3000 ms and stores the end that the
            // later onCreate duration uses.
            getAppTimer(application).markArticleAppEnd();
        }
    }

    public static void onCreateStart(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4431, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4431, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Starts the beforePluginInitTime span that onSuperCreateStart closes.
            getAppTimer(application).markBeforePluginStart();
        }
    }

    public static void reportAfterPlugin(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object) null, patchRedirect, true, 4432, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object) null, patchRedirect, true, 4432, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Reports afterPluginToEnd, measured from the timestamp that onSuperCreateEnd
            // recorded.
            getAppTimer(application).reportAfterPlugin();
        }
    }

    public static void onSuperCreateStart(Application application, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{application, new Byte(flag ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4434, new Class[]{Application.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application, new Byte(flag ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4434, new Class[]{Application.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag only decides whether beforePluginInitTime is reported; the plugin-init
            // start is recorded either way.
            getAppTimer(application).markPluginInitStart(flag);
        }
    }

    public static void onSuperCreateEnd(Application application, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{application, new Byte(flag ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4433, new Class[]{Application.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application, new Byte(flag ? (byte) 1 : (byte) 0)}, (Object) null, patchRedirect, true, 4433, new Class[]{Application.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag only decides whether pluginInitTime is reported; the end is recorded either
            // way for reportAfterPlugin.
            getAppTimer(application).markPluginInitEnd(flag);
        }
    }

    public static void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4440, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4440, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // These resume and pause hooks write to the activity's SplashAdTimer, not to the
            // SplashActivityTimer used by the other activity hooks.
            getServiceStats(activity).markAdStart();
        }
    }

    public static void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4442, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4442, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Marks the ad as shown on the same SplashAdTimer that onActivityResumed started.
            getServiceStats(activity).markAdShown();
        }
    }

    /**
     * Same get-or-create pattern for SplashAdTimer, stored in serviceStatsMap under the activity.
     */
    private static SplashAdTimer getServiceStats(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, 4459, new Class[]{Context.class}, SplashAdTimer.class)) {
            return (SplashAdTimer) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, 4459, new Class[]{Context.class}, SplashAdTimer.class);
        }
        SplashAdTimer splashAdTimer = serviceStatsMap.get(context);
        if (splashAdTimer != null) {
            return splashAdTimer;
        }
        SplashAdTimer createdTimer = new SplashAdTimer();
        serviceStatsMap.put(context, createdTimer);
        return createdTimer;
    }

    public static void onActivityStopped(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4444, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4444, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Despite the hook's name, this sets the create-start mark of the activity's
            // SplashActivityTimer.
            getActivityStats(activity).markSplashCreateStart();
        }
    }

    public static void startActivityTrace(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4438, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4438, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Passes the activity's simple class name along with the report, so the
            // SplashActivityTimer report can tell activities apart.
            getActivityStats(activity).reportSplashStop(getActivityName(activity));
        }
    }

    public static void onActivityViewReady(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4446, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4446, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Opens the splash resume span that onActivityDrawn reports for the same activity.
            getActivityStats(activity).markSplashResumeStart();
        }
    }

    public static void onActivityDrawn(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4447, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4447, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Reports the splash resume span begun by onActivityViewReady on the same activity's
            // timer.
            getActivityStats(activity).reportSplashResume();
        }
    }

    public static void onFirstFrameStart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4448, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4448, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Opens the first-frame span on the activity's MainActivityTimer; onFirstFrameEnd
            // closes it.
            getContextStats(activity).markCreateStart();
        }
    }

    public static void onSplashEnd(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, (Object) null, patchRedirect, true, 4451, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, (Object) null, patchRedirect, true, 4451, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Reports the main timings collected on this activity's MainActivityTimer by the
            // earlier hooks that share it.
            getContextStats(activity).reportMainTimings();
        }
    }
}
