/*
 * Holds the server-side lock-screen switch in a SharedPrefs file: applyJson copies
 * lockscreen_setting.is_lockscreen_enable from a sync response into the file, and isEnabled reads
 * it back.
 */
package com.ss.android.lockscreen.settings.sync;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.cache.prefs.SharedPrefs;

import org.json.JSONObject;

public class LockScreenSetting {
    public static ChangeQuickRedirect patchRedirect;
    SharedPrefs store;

    public LockScreenSetting(Context context, String fileName) {
        this.store = new SharedPrefs(context, fileName);
    }

    public void applyJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 17623, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 17623, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            if (json != null) {
                JSONObject lockscreenSetting = json.optJSONObject("lockscreen_setting");
                // A response without a lockscreen_setting object leaves the stored value as it
                // was; an object without the key stores false.
                if (lockscreenSetting != null) {
                    this.store.putBoolean("is_lockscreen_enable", lockscreenSetting.optBoolean("is_lockscreen_enable", false));
                }
            }

        }
    }

    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17624, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17624, new Class[0], Boolean.TYPE);
        } else {
            // The manager's enabled flag forces true; otherwise the stored value is used, false if
            // it was never written.
            return LockScreenManager.getInstance().isEnabledFlag() ? true : this.store.getBoolean("is_lockscreen_enable", Boolean.valueOf(false));
        }
    }
}
