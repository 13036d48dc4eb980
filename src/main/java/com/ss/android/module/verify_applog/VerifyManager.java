/*
 * Singleton that coordinates app-log verification. It keeps static configuration (appId, assertion
 * URL, whether to pass the Context), persists the chosen demand and user in the "sp_applog_verify"
 * preferences, and starts threads that fetch demand lists and per-demand event lists. Those
 * threads call the notify* methods, which post Runnables to a main-looper Handler; the Runnables
 * update demandList or eventCache and then invoke the caller's callback. Once events arrive,
 * saveVerifiedDemand hands the demand, event keys, user and configuration to EventsSenderReflector
 * and turns verification on.
 */
package com.ss.android.module.verify_applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through configure. saveVerifiedDemand reads it to decide whether
     * EventsSenderReflector receives the Context or null.
     */
    private static boolean appContextEnabled;
    /**
     * Assigned only in verifyWithRefresh, as the application context, so the singleton does not
     * hold an Activity. It is null before that call.
     */
    Context appContext;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile VerifyManager instance;

    public static VerifyManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18217, new Class[0], VerifyManager.class)) {
            return (VerifyManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18217, new Class[0], VerifyManager.class);
        }
        // The unsynchronized first check skips locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    private VerifyManager() {
        // Every notify* method posts to this Handler, so the posted Runnables change demandList
        // and eventCache, and invoke callbacks, on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.demandList = new ArrayList();
        this.eventCache = new HashMap();
    }

    private Handler mainHandler;
    /**
     * Default assertion URL; configure replaces it only with a non-empty value.
     */
    protected static String assertUrl = "http://applog-verify.example/AssertAndroidParams";
    /**
     * Default app id until configure replaces it. configure assigns whatever it is given,
     * including null.
     */
    protected static String appId = "13";

    /**
     * Returns the non-empty strings of the "1.0_event" array in order; for example ["a","","b"]
     * gives [a, b], and an empty array gives an empty list. Returns null when the object is null
     * or the key is missing or not an array.
     */
    List<String> parseEventKeys(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18225, new Class[]{JSONObject.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18225, new Class[]{JSONObject.class}, List.class);
        }
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray jsonArray = jsonObject.optJSONArray("1.0_event");
            if (jsonArray != null) {
                List<String> keys = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String key = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(key)) {
                        keys.add(key);
                    }
                }
                return keys;
            }
        } catch (Exception e) {
            // ingore
        }
        // Reached when the array is absent or when something inside the try threw.
        return null;
    }

    /**
     * Stores the demand's key and title under "demand_id" and "demand_name" so the next
     * verifyWithRefresh can resume that demand, then configures EventsSenderReflector. The user
     * name is not written to preferences here; setUser does that.
     */
    static void saveVerifiedDemand(Context context, Requirement demand, VerifyRequest event, String user) {
        if (PatchProxy.isSupport(new Object[]{context, demand, event, user}, null, changeQuickRedirect, true, 18222, new Class[]{Context.class, Requirement.class, VerifyRequest.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, demand, event, user}, null, changeQuickRedirect, true, 18222, new Class[]{Context.class, Requirement.class, VerifyRequest.class, String.class}, Void.TYPE);
            return;
        }
        // EventListFetcher always sets keyValues to a list, possibly empty, before it posts
        // success.
        List<KeyValue> kvs = event.keyValues;
        // make demand
        final String key = demand.key;
        final String title = demand.title;
        saveToPrefs(context, "demand_id", key);
        saveToPrefs(context, "demand_name", title);
        //make event
        List<String> eventKeys = new ArrayList<>();
        // Only the keys are forwarded; the fetched values are not passed on. For keyValues
        // [(a,1),(demandFilterSwitch,1)], eventKeys is [a, demandFilterSwitch].
        for (KeyValue kv : kvs) {
            eventKeys.add(kv.key);
        }

        // Toast needs a thread with a Looper, which holds when this runs through
        // EventSuccessNotifier on the main thread.
        Toast.makeText(context, "获取埋点事件成功！！", Toast.LENGTH_SHORT).show();
        // Static configuration is read at this moment, so changes from a later configure reach
        // EventsSenderReflector only on the next successful fetch.
        EventsSenderReflector.setTestVerifyDemandItem(key, title, eventKeys, event.names, event.ready, user);
        if (appContextEnabled) {
            EventsSenderReflector.setApplicationContext(context);
        } else {
            EventsSenderReflector.setApplicationContext(null);
        }
        EventsSenderReflector.setVerifyUrl(assertUrl);
        EventsSenderReflector.setVerifyEnable(true);
        EventsSenderReflector.setAppId(appId);
    }

    public static void showDialog(@NonNull Activity activity, @Nullable String lastUser) {
        if (PatchProxy.isSupport(new Object[]{activity, lastUser}, null, changeQuickRedirect, true, 18224, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, lastUser}, null, changeQuickRedirect, true, 18224, new Class[]{Activity.class, String.class}, Void.TYPE);
        } else {
            // The dialog is prefilled with lastUser, which may be null.
            AppLogVerifyDialog dialog = new AppLogVerifyDialog(activity);
            dialog.setUserName(lastUser);
            dialog.show();
        }
    }

    /**
     * Events keyed by demand.key. Only EventSuccessNotifier fills it, on the main thread, and
     * fetchEvents reads it.
     */
    Map<String, VerifyRequest> eventCache;
    /**
     * Last demand list received. DemandListUpdater replaces its contents in place, and
     * fetchDemands hands out copies of it.
     */
    List<Requirement> demandList;

    /**
     * Result of fetchEvents. After a worker-thread fetch both methods run on the main thread. A
     * cache hit or a rejected demand calls them directly on the thread that called fetchEvents.
     */
    public interface VerifyCallback {
        void onEvents(Requirement demand, VerifyRequest event);

        void onError(Requirement demand, String rec);
    }

    /**
     * Called from EventListFetcher's thread. It moves the result to the main thread through
     * EventSuccessNotifier, which caches it before calling back.
     */
    void notifySuccess(Requirement demand, VerifyCallback callback, VerifyRequest event) {
        if (PatchProxy.isSupport(new Object[]{demand, callback, event}, this, changeQuickRedirect, false, 18230, new Class[]{Requirement.class, VerifyCallback.class, VerifyRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, callback, event}, this, changeQuickRedirect, false, 18230, new Class[]{Requirement.class, VerifyCallback.class, VerifyRequest.class}, Void.TYPE);
        } else {
            mainHandler.post(new EventSuccessNotifier(this, demand, event, callback));
        }
    }

    /**
     * Failure counterpart of notifySuccess; rec may be null when it came from an exception that
     * had no message.
     */
    void notifyFailure(Requirement demand, VerifyCallback callback, String rec) {
        if (PatchProxy.isSupport(new Object[]{demand, callback, rec}, this, changeQuickRedirect, false, 18231, new Class[]{Requirement.class, VerifyCallback.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, callback, rec}, this, changeQuickRedirect, false, 18231, new Class[]{Requirement.class, VerifyCallback.class, String.class}, Void.TYPE);
        } else {
            mainHandler.post(new EventErrorNotifier(this, callback, demand, rec));
        }
    }

    /**
     * Sets process-wide static configuration used by every later fetch and by saveVerifiedDemand.
     * For example, configure("42", null, true) sets appId to 42, keeps the previous assertUrl
     * because null is skipped, and enables passing the Context.
     */
    public static void configure(@NonNull String appId, @Nullable String assertUrl, boolean appContextEnabled) {
        if (PatchProxy.isSupport(new Object[]{appId, assertUrl, new Byte(appContextEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18219, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appId, assertUrl, new Byte(appContextEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18219, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VerifyManager.appId = appId;
        if (!TextUtils.isEmpty(assertUrl)) {
            VerifyManager.assertUrl = assertUrl;
        }
        VerifyManager.appContextEnabled = appContextEnabled;
    }

    /**
     * Same as verifyWithRefresh with appContextEnabled false, so saveVerifiedDemand will hand
     * EventsSenderReflector null instead of a Context.
     */
    public void verify(@NonNull Context context, @NonNull String appId, @Nullable String assertUrl) {
        if (PatchProxy.isSupport(new Object[]{context, appId, assertUrl}, this, changeQuickRedirect, false, 18220, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appId, assertUrl}, this, changeQuickRedirect, false, 18220, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            verifyWithRefresh(context, appId, assertUrl, false);
        }
    }

    /**
     * Configures the manager and records the application context. When demand id, demand name and
     * user are all stored and non-empty, it refetches that demand's events with refresh true,
     * bypassing eventCache. If any of the three is missing, nothing is fetched and no callback
     * fires.
     */
    public void verifyWithRefresh(@NonNull Context context, @NonNull String appId, @Nullable String assertUrl, boolean appContextEnabled) {
        if (PatchProxy.isSupport(new Object[]{context, appId, assertUrl, new Byte(appContextEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18221, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appId, assertUrl, new Byte(appContextEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18221, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        VerifyManager.configure(appId, assertUrl, appContextEnabled);

        // Must be assigned before UserVerifyCallback is created, because both of its handlers read
        // appContext.
        appContext = context.getApplicationContext();

        final String lastDemandId = getFromPrefs(context, "demand_id", null);
        final String lastDemandName = getFromPrefs(context, "demand_name", null);
        final String lastUser = getFromPrefs(context, "user", null);

        if (!TextUtils.isEmpty(lastDemandId) && !TextUtils.isEmpty(lastDemandName) && !TextUtils.isEmpty(lastUser)) {
            Requirement demand = new Requirement();
            demand.key = lastDemandId;
            demand.title = lastDemandName;
            demand.selected = true;
            fetchEvents(demand, true, new UserVerifyCallback(this, lastUser));
        }
    }

    /**
     * apply() writes to disk asynchronously and reports no failure. Reads in the same process see
     * the new value right away.
     */
    static void saveToPrefs(Context context, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, 18234, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, 18234, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences cfg = context.getSharedPreferences("sp_applog_verify", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cfg.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reads the same "sp_applog_verify" file that saveToPrefs and clearCache use; defaultValue is
     * returned when the key is absent.
     */
    static String getFromPrefs(Context context, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 18235, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 18235, new Class[]{Context.class, String.class, String.class}, String.class);
        }
        SharedPreferences cfg = context.getSharedPreferences("sp_applog_verify", Context.MODE_PRIVATE);
        return cfg.getString(key, defaultValue);
    }

    @Nullable
    public static String getUser(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 18232, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 18232, new Class[]{Context.class}, String.class);
        }
        return getFromPrefs(context, "user", null);
    }

    /**
     * The stored user is one of the three values verifyWithRefresh requires before it refetches
     * anything.
     */
    static public void setUser(@NonNull Context context, @NonNull String user) {
        if (PatchProxy.isSupport(new Object[]{context, user}, null, changeQuickRedirect, true, 18233, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, user}, null, changeQuickRedirect, true, 18233, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        saveToPrefs(context, "user", user);
    }

    /**
     * Called from DemandListFetcher's thread. The weak reference is passed along unresolved and is
     * dereferenced only when DemandErrorNotifier runs on the main thread.
     */
    void notifyDemandError(final WeakReference<DemandListCallback> callback, final String msg) {
        if (PatchProxy.isSupport(new Object[]{callback, msg}, this, changeQuickRedirect, false, 18228, new Class[]{WeakReference.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, msg}, this, changeQuickRedirect, false, 18228, new Class[]{WeakReference.class, String.class}, Void.TYPE);
        } else {
            mainHandler.post(new DemandErrorNotifier(this, callback, msg));
        }
    }

    /**
     * Called from DemandListFetcher's thread. The list is moved to the main thread, where
     * DemandListUpdater copies it into demandList before calling back.
     */
    void notifyDemandList(WeakReference<DemandListCallback> callback, List<Requirement> list) {
        if (PatchProxy.isSupport(new Object[]{callback, list}, this, changeQuickRedirect, false, 18229, new Class[]{WeakReference.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, list}, this, changeQuickRedirect, false, 18229, new Class[]{WeakReference.class, List.class}, Void.TYPE);
        } else {
            mainHandler.post(new DemandListUpdater(this, list, callback));
        }
    }

    /**
     * Removes the stored user, demand id and demand name, so the next verifyWithRefresh fetches
     * nothing until they are set again. demandList and eventCache in memory are left as they are.
     */
    void clearCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 18236, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 18236, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences cfg = context.getSharedPreferences("sp_applog_verify", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cfg.edit();
        editor.remove("user");
        editor.remove("demand_id");
        editor.remove("demand_name");
        editor.apply();
        Toast.makeText(context, "数据已清理，请重新设置", Toast.LENGTH_SHORT).show();
    }

    /**
     * Result of fetchDemands. onDemands receives a list other than the manager's demandList, and
     * onError receives the exception message, which may be null. After a fetch thread both run on
     * the main thread; a cache hit calls onDemands directly on the caller's thread.
     */
    public interface DemandListCallback {
        void onDemands(List<Requirement> list);

        void onError(String exception);
    }

    /**
     * A null callback makes the call do nothing. A null demand or a null key is reported
     * synchronously through onError, and the demand passed there may itself be null.
     */
    public void fetchEvents(Requirement demand, boolean refresh, VerifyCallback callback) {
        if (PatchProxy.isSupport(new Object[]{demand, new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 18226, new Class[]{Requirement.class, Boolean.TYPE, VerifyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{demand, new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 18226, new Class[]{Requirement.class, Boolean.TYPE, VerifyCallback.class}, Void.TYPE);
            return;
        }
        if (callback == null) {
            return;
        }
        if (demand == null || demand.key == null) {
            callback.onError(demand, "item  is valid");
            return;
        }
        // reuse cached events unless a refresh is requested
        VerifyRequest event;
        // Without refresh, a cached entry for demand.key is returned at once on the caller's
        // thread when isValid() returns false. That is the same outcome under which
        // EventListFetcher posts success and the entry gets cached.
        if (!refresh && ((event = eventCache.get(demand.key)) != null) && !event.isValid()) {
            callback.onEvents(demand, event);
            return;
        }
        // Each call starts a new thread. Concurrent fetches for the same demand are not merged,
        // and the last success to run on the main thread wins in eventCache.
        new EventListFetcher(this, demand, callback).start();
    }

    /**
     * A null callback is ignored. The network is used when refresh is true or demandList is empty,
     * so an empty result makes even a non-refresh call fetch again next time.
     */
    public void fetchDemands(boolean refresh, DemandListCallback callback) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 18227, new Class[]{Boolean.TYPE, DemandListCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 18227, new Class[]{Boolean.TYPE, DemandListCallback.class}, Void.TYPE);
            return;
        }
        if (callback == null) {
            return;
        }
        if (refresh || demandList.isEmpty()) {
            // Only this weak reference reaches the worker thread, so the caller can be collected
            // during the fetch. In that case the result is still cached but not delivered.
            WeakReference<DemandListCallback> reference = new WeakReference<>(callback);
            new DemandListFetcher(this, reference).start();
        } else {
            List<Requirement> demands;
            demands = new ArrayList<>();
            demands.addAll(demandList);
            // The copy built above is passed, not the live demandList, so a later
            // DemandListUpdater does not clear or refill the list the caller got.
            callback.onDemands(demands);
        }
    }

}
