/*
 * Holds the desktop red badge settings for the process, a show flag and an argument string.
 * applyAppData merges values from server app data and reports whether anything changed.
 * loadFromSettings reloads both values from RedbadgeSetting, and saveSettings writes them back
 * there on a background thread. One instance is shared through getInstance.
 */
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.plugin.interfaces.pushmanager.client.SsRedbadgeManager;
import com.bytedance.common.plugin.interfaces.pushmanager.setting.RedbadgeSetting;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RedbadgeConfig {
  public static ChangeQuickRedirect quickRedirect;

  public static RedbadgeConfig instance;

  /**
   * Always the application context, never the Context the caller passed in.
   */
  Context context;

  int badgeShow;
  String badgeArgs;

  private RedbadgeConfig(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Synchronized so that concurrent first calls create a single instance. Later calls ignore their
   * context argument.
   */
  public synchronized static RedbadgeConfig getInstance(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 19644, new Class[]{Context.class}, RedbadgeConfig.class)) {
      return (RedbadgeConfig) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 19644, new Class[]{Context.class},
          RedbadgeConfig.class);
    }
    if (instance == null) {
      instance = new RedbadgeConfig(context);
    }
    return instance;
  }

  public boolean applyAppData(JSONObject data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 19645, new Class[]{JSONObject.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 19645, new Class[]{JSONObject.class}, boolean.class);
    }
    // data must not be null. Missing keys fall back to 0 and the empty string.
    boolean updated = false;
    int badgeShow = data.optInt("is_desktop_red_badge_show", 0);
    Logger.debug("RedbadgeConfig", "onGetAppData: IS_DESKTOP_RED_BADGE_SHOW = " + badgeShow);
    // Negative values are ignored. For example, with a stored 1, data giving 0 sets 0, clears the
    // badge count and marks updated, while data giving -1 leaves the stored 1.
    if (badgeShow != this.badgeShow && badgeShow >= 0) {
      this.badgeShow = badgeShow;
      if (this.badgeShow == 0) {
        SsRedbadgeManager.inst(context).removeRedbageCount();
      }
      updated = true;
    }

    String desktopRedBadgeArgs = data.optString("desktop_red_badge_args", "");
    // badgeArgs starts as null, so the first call sets it, even to the empty-string default, and
    // returns true.
    if (desktopRedBadgeArgs != null && !desktopRedBadgeArgs.equals(this.badgeArgs)) {
      this.badgeArgs = desktopRedBadgeArgs;
      updated = true;
    }
    return updated;
  }

  public void loadFromSettings(SharedPreferences preferences) {
    if (PatchProxy.isSupport(new Object[]{preferences}, this, quickRedirect, false, 19646, new Class[]{SharedPreferences.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{preferences}, this, quickRedirect, false, 19646, new Class[]{SharedPreferences.class}, void.class);
      return;
    }
    // Values come from RedbadgeSetting, not from the given preferences.
    badgeShow = RedbadgeSetting.getInstance(context).isDesktopRedBadgeShow() ? 1 : 0;

    badgeArgs = RedbadgeSetting.getInstance(context).getDesktopRedBadgeArgs();
  }

  public void saveSettings(SharedPreferences.Editor editor) {
    if (PatchProxy.isSupport(new Object[]{editor}, this, quickRedirect, false, 19647, new Class[]{SharedPreferences.Editor.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{editor}, this, quickRedirect, false, 19647, new Class[]{SharedPreferences.Editor.class}, void.class);
      return;
    }

    // The editor is not written to; the values are persisted through RedbadgeSetting on the new
    // thread instead.
    new PersistRedbadgeTask(this).start();
  }
}
