package com.ss.android.lockscreen.wrapper.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.BaseApplication;

/**
 * Persisted counters of the lock-screen permission guide: app launches counted for it, guide
 * dialogs shown, and whether a bonus check is due when the user comes back from the settings.
 */
public class PermissionGuidePrefs {
    private static PermissionGuidePrefs instance;
    private final SharedPreferences prefs;

    private PermissionGuidePrefs(Context context) {
        this.prefs = context.getSharedPreferences("lockscreen_permission_guide", Context.MODE_PRIVATE);
    }

    public static synchronized PermissionGuidePrefs getInstance() {
        if (instance == null) {
            instance = new PermissionGuidePrefs(BaseApplication.getAppContext());
        }
        return instance;
    }

    public int getNowAppLaunchTimes() {
        return prefs.getInt("now_app_launch_times", 0);
    }

    public void setNowAppLaunchTimes(int times) {
        prefs.edit().putInt("now_app_launch_times", times).apply();
    }

    public int getPermissionGuideTimes() {
        return prefs.getInt("permission_guide_times", 0);
    }

    public void setPermissionGuideTimes(int times) {
        prefs.edit().putInt("permission_guide_times", times).apply();
    }

    public boolean isPermissionGuideCheckMoney() {
        return prefs.getBoolean("permission_guide_check_money", false);
    }

    public void setPermissionGuideCheckMoney(boolean checkMoney) {
        prefs.edit().putBoolean("permission_guide_check_money", checkMoney).apply();
    }
}
