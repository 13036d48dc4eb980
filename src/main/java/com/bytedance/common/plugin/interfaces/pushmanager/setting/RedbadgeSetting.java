/*
 * A lazily created singleton over the multi-process "redbadge_setting" preferences, holding
 * whether the desktop badge shows and its argument text.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher badge settings (preferences "redbadge_setting").
 */
public class RedbadgeSetting {
    private static volatile RedbadgeSetting instance;
    private final SharedPreferences prefs;

    private RedbadgeSetting(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("redbadge_setting", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Uses double-checked locking on the class with a volatile field. The context is used only by
     * the call that creates the instance, so later contexts are ignored, and the first call must
     * pass a non-null one.
     */
    public static RedbadgeSetting getInstance(Context context) {
        if (instance == null) {
            synchronized (RedbadgeSetting.class) {
                if (instance == null) {
                    instance = new RedbadgeSetting(context);
                }
            }
        }
        return instance;
    }

    public boolean isDesktopRedBadgeShow() {
        // Defaults to false, so the badge is treated as hidden until it is set.
        return prefs.getBoolean("desktop_red_badge_show", false);
    }

    public void setIsDesktopRedBadgeShow(boolean show) {
        prefs.edit().putBoolean("desktop_red_badge_show", show).apply();
    }

    public String getDesktopRedBadgeArgs() {
        // Defaults to empty text when no args are stored.
        return prefs.getString("desktop_red_badge_args", "");
    }

    public void setDesktopRedBadgeArgs(String args) {
        prefs.edit().putString("desktop_red_badge_args", args).apply();
    }
}
