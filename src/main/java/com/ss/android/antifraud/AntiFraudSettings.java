/*
 * Relays app configuration JSON to AntiFraudManager by registering a singleton as a
 * ConfigSyncListener. The private constructor adds the instance to ListenerRegistry, so
 * registration happens on the first getInstance call. After that, applyJson passes each received
 * object to the manager built on the BaseApplication instance. The other listener callbacks are
 * empty, so nothing is stored, read or reset here.
 */
package com.ss.android.antifraud;

import android.content.SharedPreferences;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.common.app.BaseApplication;

import org.json.JSONObject;

public class AntiFraudSettings implements ConfigSyncListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Declared volatile for the double-checked locking in getInstance, which also keeps the
     * constructor's registration to a single run.
     */
    private static volatile AntiFraudSettings instance;

    public static AntiFraudSettings getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, 5905, new Class[0], AntiFraudSettings.class)) {
            return (AntiFraudSettings) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, 5905, new Class[0], AntiFraudSettings.class);
        }
        if (instance == null) {
            synchronized (AntiFraudSettings.class) {
                if (instance == null) {
                    instance = new AntiFraudSettings();
                }
            }
        }
        return instance;
    }

    private AntiFraudSettings() {
        // Registering here means the listener receives config only after getInstance has been
        // called once.
        ListenerRegistry.register(ConfigSyncListener.class, this);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
    }

    @Override
    public void readFrom(SharedPreferences preference) {
    }

    @Override
    public boolean applyJson(JSONObject json) {

        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 5906, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 5906, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        // Returns false whatever the manager does with the JSON; what that result means is up to
        // the caller of ConfigSyncListener.
        AntiFraudManager.getInstance(BaseApplication.getInstance()).onGetAppData(json);
        return false;
    }

    @Override
    public void onSave() {
    }

    @Override
    public void readFromJson(JSONObject appData) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setEnabled(boolean enable) {
    }

}
