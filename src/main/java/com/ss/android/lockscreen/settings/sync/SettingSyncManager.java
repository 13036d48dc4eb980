/*
 * Pulls lock-screen settings from the server: init creates the LockScreenSetting store and
 * schedules the shared SyncTask on a static Timer, whose own thread then calls sync. sync fetches
 * the app-list URL through the manager's network adapter, applies the JSON to the store and then
 * tells every registered SyncListener. All state is static, so there is one store and one schedule
 * per process.
 */
package com.ss.android.lockscreen.settings.sync;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.api.ApiUrlBuilder;
import com.ss.android.lockscreen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSyncManager {
    public static ChangeQuickRedirect patchRedirect;
    private static Timer timer = new Timer();
    private static TimerTask syncTask = new SyncTask();
    private static ArrayList<SyncListener> listeners = new ArrayList();
    /**
     * Set by the first init only; later calls with another context or file path are ignored.
     */
    static Context appContext;
    static LockScreenSetting settings;

    public SettingSyncManager() {
    }

    /**
     * Null until init has run.
     */
    public static LockScreenSetting getSettings() {
        return settings;
    }

    public static void init(Context context, String filePath) {
        if (PatchProxy.isSupport(new Object[]{context, filePath}, (Object)null, patchRedirect, true, 17617, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, filePath}, (Object)null, patchRedirect, true, 17617, new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (context == null) {
            // A null context fails fast with a RuntimeException instead of being stored.
            throw new RuntimeException("context is null");
        } else {
            if (appContext == null) {
                appContext = context;
                settings = new LockScreenSetting(context, filePath);
                // The appContext guard matters because a TimerTask can be scheduled only once;
                // scheduling it again would throw IllegalStateException.
                scheduleSync();
            }
        }
    }

    /**
     * Adds the listener once, compared by identity; null and repeated listeners are ignored.
     * Nothing removes listeners, so they stay referenced for the life of the process.
     */
    public static void addListener(SyncListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, (Object)null, patchRedirect, true, 17620, new Class[]{SettingSyncManager.SyncListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, (Object)null, patchRedirect, true, 17620, new Class[]{SettingSyncManager.SyncListener.class}, Void.TYPE);
        } else if (listener != null) {
            synchronized(listeners) {
                boolean found = false;
                Iterator iterator = listeners.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        if (!found) {
                            listeners.add(listener);
                        }
                        break;
                    }

                    SyncListener existing = (SyncListener)iterator.next();
                    if (existing == listener) {
                        found = true;
                        break;
                    }
                }

            }
        }
    }

    private static void scheduleSync() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, patchRedirect, true, 17618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)null, patchRedirect, true, 17618, new Class[0], Void.TYPE);
        } else {
            // Runs right away, then every four hours.
            timer.schedule(syncTask, 0L, 14400000L);
        }
    }

    /**
     * Runs on the timer thread and needs init to have set appContext and settings. Nothing happens
     * without a network adapter or with an empty response; unparseable JSON is logged and the
     * listeners are not called.
     */
    static void sync() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, patchRedirect, true, 17619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)null, patchRedirect, true, 17619, new Class[0], Void.TYPE);
        } else {
            String url = ApiUrlBuilder.appListUrl(appContext);
            LockScreen.NetworkAdapter networkAdapter = LockScreenManager.getInstance().getNetworkAdapter();
            if (networkAdapter != null) {
                String response = networkAdapter.resolveUrl(url);
                if (!StringUtils.isEmptyString(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        settings.applyJson(json);
                        synchronized(listeners) {
                            Iterator iterator = listeners.iterator();

                            // Listeners run on the timer thread while the list lock is held, so an
                            // addListener call from another thread waits until this loop ends.
                            while(iterator.hasNext()) {
                                SyncListener listener = (SyncListener)iterator.next();
                                listener.onSynced();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface SyncListener {
        void onSynced();
    }
}
