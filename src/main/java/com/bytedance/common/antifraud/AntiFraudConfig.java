/*
 * Keeps one process-wide set of anti-fraud settings in memory and mirrors them in the
 * "sp_anti_fraud" shared preferences file. The instance is created lazily. Its constructor sets
 * defaults and then overwrites them with stored values. The setters for request time, retry flag
 * and fingerprint change one field and write only that key. updateFromJson merges server values
 * for the switch and the three JSON-string lists, and if any of them changed it rewrites every key
 * through saveToPreferences. Most methods first ask PatchProxy whether to redirect, and if so they
 * hand the call to accessDispatch and skip their own body.
 */
package com.bytedance.common.antifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.io.IoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AntiFraudConfig {
    /**
     * volatile is required for the double-checked locking in getInstance, so that a thread reading
     * a non-null reference also sees a fully constructed object.
     */
    private static volatile AntiFraudConfig instance;
    private Context context;
    private String deviceFingerprint;
    /**
     * Read through isDeviceInfoSwitchOn, where any positive value means on. updateFromJson never
     * stores a negative value.
     */
    private int deviceInfoSwitch;
    private long lastRequestTime;
    private String riskApp;
    private String riskDir;
    private boolean shouldRequestRetry;
    private String whiteApp;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the context passed on the very first call is kept. Contexts passed on later calls are
     * ignored once the instance exists.
     */
    public static AntiFraudConfig getInstance(Context context) {
        // When PatchProxy reports support, the dispatched result is returned and the lazy creation
        // below does not run.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 474, new Class[]{Context.class}, AntiFraudConfig.class)) {
            return (AntiFraudConfig) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 474, new Class[]{Context.class}, AntiFraudConfig.class);
        }
        if (instance == null) {
            synchronized (AntiFraudConfig.class) {
                if (instance == null) {
                    instance = new AntiFraudConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * The three list strings start as "" here. When preferences are available, loadFromPreferences
     * replaces them with "{}" if the key is missing, so "" remains only when the context is null
     * or the load fails.
     */
    private AntiFraudConfig(Context context) {
        this.shouldRequestRetry = true;
        this.lastRequestTime = 0;
        this.deviceFingerprint = "";
        this.deviceInfoSwitch = 1;
        this.whiteApp = "";
        this.riskApp = "";
        this.riskDir = "";
        this.context = context;
        loadFromPreferences();
    }

    private SharedPreferences getPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], SharedPreferences.class);
        }
        // With a null context every load and save becomes a no-op, and the values live in memory
        // only.
        if (this.context == null) {
            return null;
        }
        // On API 11 and later, multi-process mode makes a load re-read values that other processes
        // wrote. Older versions fall back to private mode.
        return this.context.getSharedPreferences("sp_anti_fraud", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    private void loadFromPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE);
            return;
        }
        // An exception here leaves the fields that were not yet read at their constructor
        // defaults.
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                this.lastRequestTime = preferences.getLong("last_request_time", 0);
                this.shouldRequestRetry = preferences.getBoolean("should_request_retry", true);
                this.deviceFingerprint = preferences.getString("device_fingerprint", "");
                this.deviceInfoSwitch = preferences.getInt("device_info_switch", 1);
                this.whiteApp = preferences.getString("whiteapp", "{}");
                this.riskApp = preferences.getString("riskapp", "{}");
                this.riskDir = preferences.getString("riskdir", "{}");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Writes all seven keys in one edit. Only updateFromJson calls it, after at least one field
     * changed.
     */
    private void saveToPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE);
            return;
        }
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                Editor edit = preferences.edit();
                edit.putLong("last_request_time", this.lastRequestTime);
                edit.putBoolean("should_request_retry", this.shouldRequestRetry);
                edit.putString("device_fingerprint", this.deviceFingerprint);
                edit.putInt("device_info_switch", this.deviceInfoSwitch);
                edit.putString("whiteapp", this.whiteApp);
                edit.putString("riskapp", this.riskApp);
                edit.putString("riskdir", this.riskDir);
                // Every apply in this class runs under the same class lock that getInstance uses,
                // so writes from different setters are serialized.
                synchronized (AntiFraudConfig.class) {
                    IoUtils.apply(edit);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public long getLastRequestTime() {
        return this.lastRequestTime;
    }

    /**
     * Negative times are ignored, and so is the value already held. For example, with 0 stored,
     * calling setLastRequestTime(0) writes nothing.
     */
    public void setLastRequestTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 475, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 475, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (time >= 0 && time != this.lastRequestTime) {
            this.lastRequestTime = time;
            try {
                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Editor edit = preferences.edit();
                    edit.putLong("last_request_time", this.lastRequestTime);
                    synchronized (AntiFraudConfig.class) {
                        IoUtils.apply(edit);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean getShouldRequestRetry() {
        return this.shouldRequestRetry;
    }

    public void setShouldRequestRetry(boolean retry) {
        if (PatchProxy.isSupport(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 476, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 476, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.shouldRequestRetry != retry) {
            this.shouldRequestRetry = retry;
            try {
                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Editor edit = preferences.edit();
                    edit.putBoolean("should_request_retry", this.shouldRequestRetry);
                    synchronized (AntiFraudConfig.class) {
                        IoUtils.apply(edit);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public String getDeviceFingerprint() {
        return this.deviceFingerprint;
    }

    public void setDeviceFingerprint(String fingerprint) {
        if (PatchProxy.isSupport(new Object[]{fingerprint}, this, changeQuickRedirect, false, 477, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fingerprint}, this, changeQuickRedirect, false, 477, new Class[]{String.class}, Void.TYPE);
        } else if (fingerprint != null) {
            this.deviceFingerprint = fingerprint;
            try {
                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Editor edit = preferences.edit();
                    edit.putString("device_fingerprint", this.deviceFingerprint);
                    synchronized (AntiFraudConfig.class) {
                        IoUtils.apply(edit);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean isDeviceInfoSwitchOn() {
        // For example, 1 means on and 0 means off.
        return this.deviceInfoSwitch > 0;
    }

    public String getWhiteApp() {
        return this.whiteApp;
    }

    public String getRiskApp() {
        return this.riskApp;
    }

    public String getRiskDir() {
        return this.riskDir;
    }

    /**
     * Missing keys fall back to defaults, and those defaults can overwrite stored values. If the
     * payload has no device_info_switch and the current switch is 0, the optInt result of 1
     * differs, so the switch turns back on. A missing list key similarly yields "{}" and replaces
     * a stored non-empty list.
     */
    void updateFromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 481, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 481, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            boolean changed = false;
            try {
                int optInt = json.optInt("device_info_switch", 1);
                // A negative server value is rejected and the current switch is kept.
                if (optInt >= 0 && optInt != this.deviceInfoSwitch) {
                    this.deviceInfoSwitch = optInt;
                    changed = true;
                }
                String optString = json.optString("whiteapp", "{}");
                // An empty string keeps the current value. Only a non-empty value that differs
                // marks the config as changed.
                if (!TextUtils.isEmpty(optString) && !optString.equals(this.whiteApp)) {
                    this.whiteApp = optString;
                    changed = true;
                }
                optString = json.optString("riskapp", "{}");
                if (!TextUtils.isEmpty(optString) && !optString.equals(this.riskApp)) {
                    this.riskApp = optString;
                    changed = true;
                }
                optString = json.optString("riskdir", "{}");
                // This is the same rule as the two checks above, written as a negated disjunction.
                if (!(TextUtils.isEmpty(optString) || optString.equals(this.riskDir))) {
                    this.riskDir = optString;
                    changed = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // This check sits outside the try block, so fields changed before an exception are
            // still persisted.
            if (changed) {
                saveToPreferences();
            }
        }
    }
}
