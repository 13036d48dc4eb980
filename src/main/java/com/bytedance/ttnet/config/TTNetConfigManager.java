package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The network config of the app: a JSON fetched from the config server (host mapping, feature
 * flags, named values) and kept in the "ss_app_config" preferences, plus the cached https-dns
 * entries and the chromium switch with its wait counter.
 * The server answers {"data": {"mapping": {host: new host}, "hijack_detect": 0|1,
 * "fingerprint": 0|1, "chromium_open": 0|1, ...}}.
 */
public class TTNetConfigManager {
    private static final String PREFS = "ss_app_config";
    private static final String KEY_CONFIG = "ttnet_config";
    private static final String KEY_CONFIG_TIME = "ttnet_config_time";
    private static final String KEY_HTTPS_DNS = "https_dns";
    private static final String CONFIG_URL = "https://api.example/service/2/network_config/";
    private static final long REFRESH_INTERVAL = 60 * 60 * 1000L;

    private static volatile TTNetConfigManager sInstance;

    /**
     * Told when a host check finds the network reachable again.
     */
    public interface StatusCallback {
        void onNetworkReachable(Context context);
    }

    /**
     * One cached https-dns answer: the ips of a host until expireAt (ms). Entries are equal by host.
     */
    public static class CursorCallback {
        public final String host;
        public final String ips;
        public final long expireAt;

        public CursorCallback(String host, String ips, long expireAt) {
            this.host = host;
            this.ips = ips;
            this.expireAt = expireAt;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CursorCallback && TextUtils.equals(host, ((CursorCallback) o).host);
        }

        @Override
        public int hashCode() {
            return host != null ? host.hashCode() : 0;
        }
    }

    final Context context;
    int waitConfigTimes;
    int chromiumOpen;
    final Map<CursorCallback, CursorCallback> httpsDnsMap = new LinkedHashMap<>();
    StatusCallback statusCallback;
    final HostStatusListener hostStatusListener;
    private volatile JSONObject config = new JSONObject();
    private volatile long configTime;
    private boolean initialized;
    private boolean refreshing;

    private TTNetConfigManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.hostStatusListener = new HostStatusListener(this);
    }

    public static TTNetConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTNetConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new TTNetConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * True once the config has been set up (tryInit ran).
     */
    public static boolean isEnabled() {
        TTNetConfigManager manager = sInstance;
        return manager != null && manager.initialized;
    }

    /**
     * Loads the saved config and https-dns entries once, counts a config wait and, from an
     * activity or when the saved config is stale, refreshes it from the server.
     */
    public synchronized void tryInit(boolean fromActivity) {
        if (!initialized) {
            initialized = true;
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            try {
                String saved = prefs.getString(KEY_CONFIG, null);
                if (!TextUtils.isEmpty(saved)) {
                    config = new JSONObject(saved);
                }
            } catch (Exception e) {
                config = new JSONObject();
            }
            configTime = prefs.getLong(KEY_CONFIG_TIME, 0L);
            deserialize(prefs.getString(KEY_HTTPS_DNS, null));
            new LoadWaitConfigTask(this, "LoadWaitConfig").start();
        }
        if (fromActivity || System.currentTimeMillis() - configTime > REFRESH_INTERVAL) {
            startRefresh();
        }
    }

    private synchronized void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        new RefreshConfigTask(this, "RefreshNetConfig").start();
    }

    /**
     * Fetches the config (on the calling thread); on success keeps and saves it, applies its
     * chromium flag and takes back the config wait.
     */
    void refreshConfig() {
        try {
            String body = NetworkUtils2.executeGet(512 * 1024, CONFIG_URL);
            if (TextUtils.isEmpty(body)) {
                return;
            }
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) {
                return;
            }
            config = data;
            configTime = System.currentTimeMillis();
            synchronized (this) {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_CONFIG, data.toString())
                        .putLong(KEY_CONFIG_TIME, configTime)
                        .apply();
            }
            if (data.has("chromium_open")) {
                new ApplyFlagTask(this, "ApplyNetFlag", data.optInt("chromium_open", 0) > 0).start();
            }
            new DecrementWaitCountTask(this, "DecrementWaitCount").start();
        } catch (Throwable e) {
            Logger.w("TTNetConfigManager", "refresh config failed: " + e);
        } finally {
            synchronized (this) {
                refreshing = false;
            }
        }
    }

    /**
     * Switches chromium on or off and saves it.
     */
    synchronized void applyFlag(boolean enable) {
        chromiumOpen = enable ? 1 : 0;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("chromium_open", chromiumOpen).apply();
    }

    /**
     * The connection type changed: the config may differ on the new network.
     */
    void onNetworkChanged() {
        startRefresh();
    }

    /**
     * The url with its host replaced by the config's mapping, if it names one.
     */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        JSONObject mapping = config.optJSONObject("mapping");
        if (mapping == null) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String mapped = host != null ? mapping.optString(host, null) : null;
            if (TextUtils.isEmpty(mapped)) {
                return url;
            }
            return uri.buildUpon().encodedAuthority(uri.getPort() > 0 ? mapped + ":" + uri.getPort() : mapped).build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * A request to the url failed (status outside 2xx/3xx): the config is fetched again if the
     * last one is more than a minute old, in case a host moved.
     */
    public void markFailedUrl(String url) {
        if (initialized && System.currentTimeMillis() - configTime > 60 * 1000L) {
            startRefresh();
        }
    }

    /**
     * Whether the analytics log may be sent; on unless the config sets "send_log" to 0.
     */
    public boolean isLogSendAllowed() {
        return config.optInt("send_log", 1) > 0;
    }

    public String filterUrl(String url) {
        return resolveUrl(url);
    }

    /**
     * Whether the current config sets the named flag (a number above 0).
     */
    static boolean isFlagOn(String key) {
        TTNetConfigManager manager = sInstance;
        return manager != null && manager.config.optInt(key, 0) > 0;
    }

    public String getConfigValue(String key) {
        return key == null ? null : config.optString(key, null);
    }

    public boolean isHijackDetectEnabled() {
        return config.optInt("hijack_detect", 0) > 0;
    }

    public boolean isFingerprintEnabled() {
        return config.optInt("fingerprint", 0) > 0;
    }

    /**
     * The https-dns entries as a JSON array of {host, ips, expire}.
     */
    String serialize(Map<CursorCallback, CursorCallback> map) {
        JSONArray array = new JSONArray();
        for (CursorCallback entry : map.values()) {
            try {
                JSONObject item = new JSONObject();
                item.put("host", entry.host);
                item.put("ips", entry.ips);
                item.put("expire", entry.expireAt);
                array.put(item);
            } catch (Exception e) {
                // an entry that cannot be written is left out
            }
        }
        return array.toString();
    }

    private void deserialize(String saved) {
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            long now = System.currentTimeMillis();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null || item.optLong("expire") < now) {
                    continue;
                }
                CursorCallback entry = new CursorCallback(item.optString("host"), item.optString("ips"), item.optLong("expire"));
                httpsDnsMap.put(entry, entry);
            }
        } catch (Exception e) {
            httpsDnsMap.clear();
        }
    }
}
