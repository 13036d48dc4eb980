/*
 * Config-sync listener whose only working hook is onLoad, which asks the SDK wrapper to refresh
 * its app settings once a load finishes. Every other callback has an empty body, and applyJson
 * always returns false, so this listener never reads, writes or applies any values itself.
 */
package com.ss.android.lockscreen.wrapper;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;

import org.json.JSONObject;

public class LockScreenSettingsCallback implements ConfigSyncListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    LockScreenSettingsCallback(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void readFrom(SharedPreferences prefs) {
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
    }

    @Override
    public void readFromJson(JSONObject json) {
    }

    @Override
    public boolean applyJson(JSONObject json) {
        return false;
    }

    @Override
    public void onLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17912, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17912, new Class[0], Void.TYPE);
        } else if (wrapper.isInit) {
            wrapper.refreshAppSettings();
        }
    }

    @Override
    public void onSave() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
}
