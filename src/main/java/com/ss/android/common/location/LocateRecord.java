package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's record of where the user is: the upload settings from the server, the last locate
 * time, and the answer to the "switch city" prompt. A declined prompt is reported to the server;
 * an accepted one is handed to the listeners.
 */
public class LocateRecord {
    private static LocateRecord instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocateHelper.LocateListener> listeners = new ArrayList<>();
    private boolean stopped;

    private LocateRecord(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("locate_record", Context.MODE_PRIVATE);
    }

    public static synchronized LocateRecord getInstance(Context context) {
        if (instance == null) {
            instance = new LocateRecord(context);
        }
        return instance;
    }

    public synchronized void addListener(LocateHelper.LocateListener listener) {
        stopped = false;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(LocateHelper.LocateListener listener) {
        listeners.remove(listener);
    }

    /** No city answers are handed on until a listener is added again. */
    public synchronized void stop() {
        stopped = true;
    }

    /** The server's switches: is_*_locale_upload, is_locale_request_gps, locale_upload_interval. */
    public void updateSettings(Bundle settings) {
        if (settings == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : settings.keySet()) {
            Object value = settings.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            }
        }
        editor.apply();
    }

    boolean getSetting(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    int getSetting(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLastLocateTime() {
        LocationHelper helper = LocationHelper.getInstance(context);
        return Math.max(helper.getLocTime(), helper.getAddressTime());
    }

    /** The user declined to switch to the located city (locId): the server is told. */
    public void onLocateCanceled() {
        String locId = new LocateHelper(context).getSavedLocation();
        new Thread(new LocationUploadTask(this, locId), "locate-cancel").start();
    }

    /** The user switched to the city locId: it is saved and handed to the listeners. */
    public void onLocateChanged(String locId) {
        new LocateHelper(context).saveLocation(locId);
        handler.post(new StringCallbackTask(this, locId));
    }

    void handleLocId(String locId) {
        List<LocateHelper.LocateListener> copy;
        synchronized (this) {
            if (stopped) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        for (LocateHelper.LocateListener listener : copy) {
            listener.onLocateChanged(locId);
        }
    }
}
