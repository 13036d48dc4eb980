package com.ss.android.downloadlib.addownload.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The finished ad downloads that asked to be recorded, by package name, kept in the app's
 * preferences until their app is installed.
 */
public class DownloadRecordStore {
    private static final DownloadRecordStore INSTANCE = new DownloadRecordStore();

    public static DownloadRecordStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        Context context = DownloadRouter.getContext();
        return context != null ? context.getSharedPreferences("sp_download_finish_records", Context.MODE_PRIVATE) : null;
    }

    public void saveRecord(long downloadId, long adId, long extValue, String packageName, String title, String logExtra, String filePath) {
        SharedPreferences preferences = preferences();
        if (preferences == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("download_id", downloadId);
            record.put("ad_id", adId);
            record.put("ext_value", extValue);
            record.put("title", title);
            record.put("log_extra", logExtra);
            record.put("file_path", filePath);
        } catch (JSONException ignored) {
        }
        preferences.edit().putString(packageName, record.toString()).apply();
    }

    /** The record of the package, or null. */
    public JSONObject getRecord(String packageName) {
        SharedPreferences preferences = preferences();
        String text = preferences != null && !TextUtils.isEmpty(packageName) ? preferences.getString(packageName, null) : null;
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The package names that have a record. */
    public java.util.Set<String> getPackageNames() {
        SharedPreferences preferences = preferences();
        return preferences != null ? new java.util.HashSet<>(preferences.getAll().keySet()) : new java.util.HashSet<String>();
    }

    public void removeRecord(String packageName) {
        SharedPreferences preferences = preferences();
        if (preferences != null && !TextUtils.isEmpty(packageName)) {
            preferences.edit().remove(packageName).apply();
        }
    }
}
