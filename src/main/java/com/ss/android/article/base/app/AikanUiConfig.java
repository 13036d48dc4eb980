/*
 * Keeps two UI switches from a server settings response in a private SharedPreferences file and
 * tells one registered listener after each update. getInstance returns the object held by an
 * AikanUiConfigFactory, and creating that object opens the preferences file. updateFromJson then
 * copies the flags in through saveConfig. The listener sits in a static weak reference, so all
 * instances share it and it does not keep its target alive.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.UiThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.CommonApplication;
import com.ss.android.common.util.Singleton;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱看 UI配置(开关)类
 */

public class AikanUiConfig {

    /**
     * get() is answered through the factory's newInstance, which calls create and so this class's
     * package-private constructor.
     */
    private static final Singleton<AikanUiConfig> instanceHolder = new AikanUiConfigFactory();

    public static ChangeQuickRedirect patchRedirect;

    public static AikanUiConfig getInstance() {
        // When PatchProxy reports a patch for this method, the dispatched result replaces the
        // normal body; every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 6166, new Class[0], AikanUiConfig.class)) {
            return (AikanUiConfig) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 6166, new Class[0], AikanUiConfig.class);
        }
        return instanceHolder.get();
    }

    private SharedPreferences prefs;
    /**
     * Weak, so a listener that nothing else references can be collected and is then skipped; each
     * setListener call replaces the earlier listener.
     */
    private static WeakReference<Listener> listener;
    public interface Listener {
        void onConfigChanged();
    }

    public static void setListener(Listener listener2) {
        if (PatchProxy.isSupport(new Object[]{listener2}, null, patchRedirect, true, 6170, new Class[]{Listener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener2}, null, patchRedirect, true, 6170, new Class[]{Listener.class}, Void.TYPE);
        } else {
            listener = new WeakReference<>(listener2);
        }
    }

    AikanUiConfig() {
        // Relies on CommonApplication.getInstance() already returning the application object.
        prefs = CommonApplication.getInstance().getSharedPreferences("sp_new_ui_config", Context.MODE_PRIVATE);
    }

    private void saveConfig(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, patchRedirect, false, 6168, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, patchRedirect, false, 6168, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            // A key missing from the object reads as false, so a partial object turns a stored
            // true off; example: {"aikan_new_ui_enable":true} stores new UI true and new video
            // false.
            boolean newUi = jsonObject.optBoolean("aikan_new_ui_enable", false);
            boolean newVideoCard = jsonObject.optBoolean("aikan_new_video_enable", false);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putBoolean("aikan_new_ui_enable", newUi).putBoolean(
                    "aikan_new_video_enable", newVideoCard).apply();
        }
    }

    @UiThread
    public void updateFromJson(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 6167, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 6167, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Only the nested "lite_ui_style_config" object is read; without it nothing is saved, but
        // the listener below is still notified.
        JSONObject obj = json.optJSONObject("lite_ui_style_config");
        if (obj != null) {
            saveConfig(obj);
        }
        // listener stays null until setListener is first called, and get() yields null once the
        // target has been collected or null was set.
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                l.onConfigChanged();
            }
        }
    }

    public boolean isEnabled() {
        // Returns true on every call without reading the stored flags.
        return true;
    }
}
