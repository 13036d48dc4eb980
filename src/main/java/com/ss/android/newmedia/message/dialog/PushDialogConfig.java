/*
 * Process-wide holder of the push dialog settings, kept as one raw JSON string under the key
 * tt_push_alert_dialog_setting. loadSetting reads that string from SharedPreferences and
 * updateSetting reads it from a JSON object. Both then reparse it into the flags
 * MessageDialogHelper.tryShowDialog reads. saveSetting writes the raw string back through an
 * editor the caller supplies.
 */
package com.ss.android.newmedia.message.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDialogConfig {
    /**
     * The singleton is created lazily. volatile lets the double-checked locking in getInstance
     * publish a fully built object.
     */
    public static volatile PushDialogConfig instance;
    private String setting = "";
    /**
     * These defaults hold until a non-empty setting is parsed: banner on, old dialog off, 6000 for
     * the auto-dismiss time.
     */
    private boolean normalDialogEnabled = true;
    private boolean oldPushDialogEnabled = false;
    private int autoDismissTime = 6000;
    private Context context;

    public boolean isOldPushDialogEnabled() {
        return oldPushDialogEnabled;
    }

    private PushDialogConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushDialogConfig getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 19451, new Class[]{Context.class}, PushDialogConfig.class)) {
            return (PushDialogConfig) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 19451, new Class[]{Context.class}, PushDialogConfig.class);
        } else {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            if (instance == null) {
                synchronized (PushDialogConfig.class) {
                    if (instance == null) {
                        instance = new PushDialogConfig(context);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * An empty setting leaves every field as it is. A key missing from the JSON falls back to 0,
     * not to the field default, so {"normal_dialog_auto_dismiss_time":5000} turns the banner off.
     * Invalid JSON throws in the constructor, which leaves every field unchanged.
     */
    private void parseSetting() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19455, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.setting)) {
            Logger.log("PushDialogConfig", "mPushAlertDialogSetting = " + this.setting);

            try {
                JSONObject json = new JSONObject(this.setting);
                this.autoDismissTime = json.optInt("normal_dialog_auto_dismiss_time", 6000);
                // Any positive integer enables the flag; 0, a negative or a non-numeric value
                // disables it.
                this.normalDialogEnabled = json.optInt("is_show_normal_push_pop_dialog", 0) > 0;
                this.oldPushDialogEnabled = json.optInt("is_show_old_push_dialog", 0) > 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void saveSetting(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, quickRedirect, false, 19454, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, quickRedirect, false, 19454, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            // Only puts the string into the editor; the caller must commit or apply it.
            editor.putString("tt_push_alert_dialog_setting", this.setting);
        }
    }

    public void loadSetting(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, quickRedirect, false, 19453, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, quickRedirect, false, 19453, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            this.setting = sp.getString("tt_push_alert_dialog_setting", "");
            this.parseSetting();
        }
    }

    public boolean isNormalDialogEnabled() {
        return this.normalDialogEnabled;
    }

    /**
     * Returns true only when the new string differs from the stored one, and reparses in either
     * case. A missing key gives "", which replaces a stored setting and returns true, yet
     * parseSetting skips "" and keeps the old flags.
     */
    public boolean updateSetting(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 19452, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 19452, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean updated = false;
            String newSetting = json.optString("tt_push_alert_dialog_setting", "");
            if (newSetting != null && !newSetting.equals(this.setting)) {
                updated = true;
                this.setting = newSetting;
            }

            this.parseSetting();
            return updated;
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
