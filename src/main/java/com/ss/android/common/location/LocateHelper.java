package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.text.TextUtils;

/**
 * Remembers, in preferences, the city the feed is set to and when the "switch to your city"
 * prompts were shown, so they are not shown again too soon.
 */
public class LocateHelper {

    /** Told when the user's city changes. */
    public interface LocateListener {
        default void onLocateChanged(String locId) {
        }
    }

    private static final String PREFS = "locate_helper";
    private final Context context;
    private final SharedPreferences prefs;

    public LocateHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** seconds that must pass between two prompts. */
    public void setAlertInterval(int seconds) {
        if (seconds > 0) {
            prefs.edit().putLong("alert_interval", seconds * 1000L).apply();
        }
    }

    private long alertInterval() {
        return prefs.getLong("alert_interval", 24 * 60 * 60 * 1000L);
    }

    public boolean shouldShowDialog() {
        return System.currentTimeMillis() - prefs.getLong("show_time", 0) >= alertInterval();
    }

    public void recordShowTime(long time) {
        prefs.edit().putLong("show_time", time).apply();
    }

    public void recordTypeTime(int type, long time) {
        prefs.edit().putLong("type_time_" + type, time).apply();
    }

    public void recordActionTime(int action, long time) {
        prefs.edit().putLong("action_time_" + action, time).apply();
    }

    public void setTimestamp(int slot, long time) {
        prefs.edit().putLong("timestamp_" + slot, time).apply();
    }

    public void setLastPromptTime(long time) {
        prefs.edit().putLong("prompt_time", time).apply();
    }

    public void setPromptType(int type, long time) {
        prefs.edit().putInt("prompt_type", type).putLong("prompt_type_time", time).apply();
    }

    public void addPromptCount(int count, long time) {
        prefs.edit().putInt("prompt_count", prefs.getInt("prompt_count", 0) + count)
                .putLong("prompt_count_time", time).apply();
    }

    /** The city the user has accepted; "" forgets it. */
    public void saveLocation(String city) {
        prefs.edit().putString("location", city == null ? "" : city).apply();
    }

    public String getSavedLocation() {
        return prefs.getString("location", "");
    }

    /**
     * True when the located city differs from the saved one and no prompt was shown within the
     * alert interval; the first located city is just saved.
     */
    public boolean isLocationChanged() {
        Address address = LocationHelper.getInstance(context).getAddress();
        String city = address == null ? null : address.getLocality();
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        String saved = getSavedLocation();
        if (TextUtils.isEmpty(saved)) {
            saveLocation(city);
            return false;
        }
        return !saved.equals(city)
                && System.currentTimeMillis() - prefs.getLong("prompt_time", 0) >= alertInterval();
    }
}
