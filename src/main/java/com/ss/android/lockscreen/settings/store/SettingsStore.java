/*
 * Stores lock screen preferences as typed key/value pairs in one SharedPrefs file named by the
 * constructor. Most setters write fixed keys that a matching getter reads back with its own
 * default, so a getter returns that default until its setter has run once. Every method except the
 * constructor and setBackgroundMode first asks PatchProxy whether a replacement is registered, and
 * if so returns that result instead. getCloseSettingTipShowMaxTimes reads a key that no method
 * here writes, and the background-mode key has no getter here.
 */
package com.ss.android.lockscreen.settings.store;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.cache.prefs.SharedPrefs;
import com.ss.android.lockscreen.http.data.ExpiringToken;

public class SettingsStore {
    /**
     * Backing preference file that every accessor goes through. Each getter supplies its default
     * at the call site, so the default applies whenever the key is absent.
     */
    SharedPrefs keyValueStore;
    public static ChangeQuickRedirect settingsStoreRedirect;

    /**
     * Opens the preference file named spName. SettingsManager builds this once and keeps it.
     */
    public SettingsStore(Context context, String spName) {
        this.keyValueStore = new SharedPrefs(context, spName);
    }

    public void setAppSettingEnabled(boolean enabled) {
        // The boolean is handed to PatchProxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17595, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17595, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putBoolean("lock_screen_app_setting", enabled);
    }

    public boolean isAppSettingEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17596, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17596, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to false, so the app switch reads off until it has been set.
        return this.keyValueStore.getBoolean("lock_screen_app_setting", Boolean.valueOf(false));
    }

    public void setLocalSettingEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17597, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17597, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putBoolean("lock_screen_local_setting", enabled);
    }

    public boolean isLocalSettingEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17598, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17598, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unlike the app switch, this defaults to true, so with nothing stored the local setting
        // reads enabled while the app setting reads disabled.
        return this.keyValueStore.getBoolean("lock_screen_local_setting", Boolean.valueOf(true));
    }

    public void setLastReadGroupId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, settingsStoreRedirect, false, 17599, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, settingsStoreRedirect, false, 17599, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Stored as a long; getLastReadGroupId returns 0 until this has run.
        this.keyValueStore.putLong("lock_last_read_group_id", id);
    }

    public long getLastReadGroupId() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17600, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17600, new Class[0], Long.TYPE)).longValue();
        }
        return this.keyValueStore.getLong("lock_last_read_group_id", 0);
    }

    public void setOpenApiToken(ExpiringToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, settingsStoreRedirect, false, 17601, new Class[]{ExpiringToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, settingsStoreRedirect, false, 17601, new Class[]{ExpiringToken.class}, Void.TYPE);
        } else if (token != null) {
            // A null token is ignored and the stored one is kept. Otherwise the string and the
            // expiry are written to two keys, one after the other.
            this.keyValueStore.putString("lock_open_api_token", token.token);
            this.keyValueStore.putLong("lock_open_api_token_expires", token.expireTime);
        }
    }

    public ExpiringToken getOpenApiToken() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17602, new Class[0], ExpiringToken.class)) {
            return (ExpiringToken) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17602, new Class[0], ExpiringToken.class);
        }
        // Always builds a new, non-null object. With nothing stored, it carries an empty token
        // string and an expiry of 0, so callers must check the fields rather than test for null.
        return new ExpiringToken(this.keyValueStore.getString("lock_open_api_token", ""), this.keyValueStore.getLong("lock_open_api_token_expires", 0));
    }

    public void setCloseSettingTipShowTimes(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, settingsStoreRedirect, false, 17607, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, settingsStoreRedirect, false, 17607, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putInt("lock_close_setting_tip_show_times", count);
    }

    public int getCloseSettingTipShowMaxTimes() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17604, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17604, new Class[0], Integer.TYPE)).intValue();
        }
        // Reads a separate max-times key with default 0. It is not the show-count key that
        // setCloseSettingTipShowTimes writes.
        return this.keyValueStore.getInt("lock_close_setting_tip_show_max_times", 0);
    }

    public void setLittleVideoSupported(boolean support) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(support ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17605, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(support ? (byte) 1 : (byte) 0)}, this, settingsStoreRedirect, false, 17605, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putBoolean("lock_is_support_little_video", support);
    }

    public boolean isLittleVideoSupported() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17606, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17606, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to false until setLittleVideoSupported stores a value.
        return this.keyValueStore.getBoolean("lock_is_support_little_video", Boolean.valueOf(false));
    }

    public int getCloseSettingTipShowTimes() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17608, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17608, new Class[0], Integer.TYPE)).intValue();
        }
        // Reads the count that setCloseSettingTipShowTimes writes, defaulting to 0.
        return this.keyValueStore.getInt("lock_close_setting_tip_show_times", 0);
    }

    public void setFeedLastRefreshTime(long t) {
        if (PatchProxy.isSupport(new Object[]{new Long(t)}, this, settingsStoreRedirect, false, 17609, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(t)}, this, settingsStoreRedirect, false, 17609, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putLong("lock_feed_last_refresh_time", t);
    }

    public long getFeedLastRefreshTime() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17610, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17610, new Class[0], Long.TYPE)).longValue();
        }
        // Defaults to 0 when no refresh time has been saved.
        return this.keyValueStore.getLong("lock_feed_last_refresh_time", 0);
    }

    /**
     * Stores t as given, with no unit conversion. Once this has run, the clock-based default in
     * the getter no longer applies.
     */
    public void setLastStreamMaxBeHotTime(long t) {
        if (PatchProxy.isSupport(new Object[]{new Long(t)}, this, settingsStoreRedirect, false, 17612, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(t)}, this, settingsStoreRedirect, false, 17612, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putLong("lock_last_stream_max_be_hot_time", t);
    }

    public long getLastStreamMaxBeHotTime() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17611, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17611, new Class[0], Long.TYPE)).longValue();
        }
        // With nothing saved, the default is computed on each call as the current time in whole
        // seconds minus 10. For example, currentTimeMillis of 25,000 gives 25 - 10 = 15. The
        // default keeps moving with the clock until a value is stored.
        return this.keyValueStore.getLong("lock_last_stream_max_be_hot_time", (System.currentTimeMillis() / 1000) - 10);
    }

    public void setCloseCardType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, settingsStoreRedirect, false, 17613, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, settingsStoreRedirect, false, 17613, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.keyValueStore.putInt("lock_close_card_type", type);
    }

    /**
     * Set by the host; kept for the next start.
     */
    public void setBackgroundMode(boolean backgroundMode) {
        // Unlike the other setters, it has no PatchProxy check, so it always writes straight to
        // the store.
        this.keyValueStore.putBoolean("lock_background_mode", backgroundMode);
    }

    public int getCloseCardType() {
        if (PatchProxy.isSupport(new Object[0], this, settingsStoreRedirect, false, 17614, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, settingsStoreRedirect, false, 17614, new Class[0], Integer.TYPE)).intValue();
        }
        // Defaults to 1 when no card type has been stored.
        return this.keyValueStore.getInt("lock_close_card_type", 1);
    }
}
