/*
 * Lazily created singleton that receives config sync callbacks and passes settings JSON on to
 * SettingsManager. The first getInstance call builds it. Building it captures the application
 * context and registers the instance with ListenerRegistry as a ConfigSyncListener. Registration
 * therefore happens once, and only after that first call. applyJson is the only callback with a
 * body; the other listener methods do nothing.
 */
package com.ss.android.article.common.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.settings.SettingsManager;

import org.json.JSONObject;

public class GlobalSettingHelper implements ConfigSyncListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static GlobalSettingHelper instance;
    /**
     * Application-wide context from BaseApplication, used to reach the SettingsManager instance.
     */
    private Context context;

    private GlobalSettingHelper() {
        this.context = BaseApplication.getInstance();
        Logger.debug("GlobalSettingHelper", "register");
        // Registering in the constructor ties registration to creation, so no instance exists that
        // is not listening.
        ListenerRegistry.register(ConfigSyncListener.class, this);
    }

    /**
     * Locks on the class object, so concurrent first calls still build only one instance; an
     * installed patch may supply the result instead.
     */
    public static synchronized GlobalSettingHelper getInstance() {
        GlobalSettingHelper globalSettingHelper;
        synchronized (GlobalSettingHelper.class) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13466, new Class[0], GlobalSettingHelper.class)) {
                globalSettingHelper = (GlobalSettingHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13466, new Class[0], GlobalSettingHelper.class);
            } else {
                if (instance == null) {
                    instance = new GlobalSettingHelper();
                }
                globalSettingHelper = instance;
            }
        }
        return globalSettingHelper;
    }

    @Override
    public void readFromJson(JSONObject settings) {
    }

    @Override
    public boolean applyJson(JSONObject settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, 13467, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, 13467, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Hands the whole JSON object to SettingsManager, then returns false whatever that call
        // did.
        SettingsManager.getInstance(this.context).applySettings(settings);
        return false;
    }

    @Override
    public void readFrom(SharedPreferences settings) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onSave() {
    }
}
