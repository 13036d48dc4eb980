/*
 * Holds push-message settings received as a JSON string, persisting the raw string in
 * SharedPreferences under KEY and exposing the parsed notification-group flag and notification
 * color. loadFromPreferences and updateConfig both store the string in configJson and then call
 * applyConfig. applyConfig also passes sub-objects to the screen-on push cache and lock-screen
 * notification managers. Until a config parses, the defaults apply: grouping on and red color.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.cache.ScreenOnShowPushCacheManager;
import com.ss.android.newmedia.message.lockscreen.LockScreenNotificationManager;

import org.json.JSONObject;

/**
 * @ClassName: PushMessageConfig
 * @Description: PushMessageConfig
 */
public class PushMessageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String KEY = "tt_push_message_config";
    private static volatile PushMessageConfig instance;

    /**
     * Raw config last loaded or accepted; updateConfig compares against it to skip re-parsing an
     * unchanged string.
     */
    public String configJson = "";
    private boolean isNotificationGroupEnabled = true;
    private int notificationColor = Color.RED;
    private Context context;


    private PushMessageConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushMessageConfig getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 19371, new Class[]{Context.class}, PushMessageConfig.class)) {
            return (PushMessageConfig) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 19371, new Class[]{Context.class}, PushMessageConfig.class);
        } else {
            if (instance == null) {
                synchronized (PushMessageConfig.class) {
                    if (instance == null) {
                        instance = new PushMessageConfig(context);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Only puts the string; the caller must apply or commit the editor for it to reach storage.
     */
    public void saveToEditor(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 19372, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 19372, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            editor.putString(KEY, this.configJson);
        }
    }

    public void loadFromPreferences(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, 19373, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, 19373, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // Stored before parsing, so configJson holds the string even if applyConfig fails to
            // parse it.
            this.configJson = sharedPreferences.getString(KEY, "");
            this.applyConfig(this.configJson);
        }
    }

    public void applyConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, 19375, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, 19375, new Class[]{String.class}, Void.TYPE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // Any positive value enables grouping: 1 or 5 means on, 0 or -1 means off, and a
                // missing key counts as 1.
                this.isNotificationGroupEnabled = jsonObject.optInt("is_set_notification_group", 1) > 0;
                this.notificationColor = jsonObject.optInt("notification_color", Color.RED);
                // Absent sub-objects reach the managers as null from optJSONObject; fields set
                // above stay updated if these calls throw, since the catch only prints the trace.
                ScreenOnShowPushCacheManager.getInstance(this.context).parseConfig(jsonObject.optJSONObject("screen_on_show_push_cache_rule"));
                LockScreenNotificationManager.getInstance(this.context).parseSettings(jsonObject.optJSONObject("lock_screen_push_rule"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public boolean isNotificationGroupEnabled() {
        return this.isNotificationGroupEnabled;
    }

    /**
     * Returns true only when the incoming string differs from configJson: the same string passed
     * twice gives true and then false, and the second call skips applyConfig.
     */
    public boolean updateConfig(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19374, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19374, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            // A missing key reads as an empty string, which counts as a change whenever a
            // non-empty config is stored.
            String newConfigJson = jsonObject.optString(KEY, "");
            if (!this.configJson.equals(newConfigJson)) {
                this.configJson = newConfigJson;
                this.applyConfig(this.configJson);
                return true;
            } else {
                return false;
            }
        }
    }

    public int getNotificationColor() {
        return this.notificationColor;
    }
}
