package com.ss.android.deviceregister.parameter;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.android.deviceregister.parameter.cache.AccountCache;
import com.ss.android.deviceregister.parameter.cache.ParamCache;

import java.util.UUID;

/**
 * The device ids read from the system, kept in the app's preferences and, once the app's account is
 * known, in the account's user data; a stored id wins over a new one, so ids stay stable.
 */
public class DefaultDeviceParameters implements DeviceParameters {
    private static final String PREFS = "device_register_params";
    private final Context context;
    private final ParamCache cache;
    private final AccountCache accountCache;

    public DefaultDeviceParameters(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accountCache = new AccountCache(this.context);
        this.cache = new PrefsCache(this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        this.cache.setNext(accountCache);
    }

    public void setAccount(Account account) {
        accountCache.setAccount(account);
    }

    /** The openudid stored in the given preferences when valid, else this device's openudid. */
    @Override
    public String getPreferenceValue(SharedPreferences prefs) {
        String stored = prefs != null ? prefs.getString("openudid", null) : null;
        return cache.resolveOpenUdid(stored, newId());
    }

    /** The MAC address with the flag set, else the Android id. */
    @Override
    public String getValueWithFlag(boolean macAddress) {
        return macAddress ? cache.resolveMacAddress(null, null) : cache.resolveAndroidId(androidId(), null);
    }

    @Override
    public String getOpenUdid() {
        return cache.resolveOpenUdid(androidId(), newId());
    }

    @Override
    public String getClientUdid() {
        return cache.resolveClientUdid(null, UUID.randomUUID().toString());
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getSerialNumber() {
        String serial = Build.SERIAL;
        return cache.resolveSerialNumber(Build.UNKNOWN.equals(serial) ? null : serial, null);
    }

    @Override
    public String[] getSimSerialNumbers() {
        return cache.resolveSimSerials(null, null);
    }

    @SuppressLint("HardwareIds")
    private String androidId() {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** First level of the cache chain: the app's own preferences. */
    private static class PrefsCache extends ParamCache {
        private final SharedPreferences prefs;

        PrefsCache(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public String getValue(String key) {
            return prefs.getString(key, null);
        }

        @Override
        public String[] getValues(String key) {
            String value = prefs.getString(key, null);
            return TextUtils.isEmpty(value) ? null : value.split("\n");
        }

        @Override
        public void setValue(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        @Override
        public void setValues(String key, String[] values) {
            setValue(key, values == null ? null : TextUtils.join("\n", values));
        }
    }
}
