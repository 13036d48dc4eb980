package com.ss.android.newmedia.dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad tracking urls to call for one ad (with its log extra), and how often sending them was
 * tried; failed ones are kept as json strings until they are sent again.
 */
public class TrackUrl {
    private final List<String> urls;
    private final long adId;
    private final String logExtra;
    private final int retryCount;

    public TrackUrl(List<String> urls, long adId, String logExtra, int retryCount) {
        this.urls = urls;
        this.adId = adId;
        this.logExtra = logExtra;
        this.retryCount = retryCount;
    }

    public List<String> getUrls() {
        return urls;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Urls of an ad (an ad id above 0) are ad events. */
    public boolean isAdEvent() {
        return adId > 0;
    }

    public static String toJsonString(TrackUrl trackUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("urls", new JSONArray(trackUrl.urls == null ? new ArrayList<String>() : trackUrl.urls));
            json.put("ad_id", trackUrl.adId);
            json.put("log_extra", trackUrl.logExtra);
            json.put("retry_count", trackUrl.retryCount);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static TrackUrl fromJsonString(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("urls");
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return new TrackUrl(urls, json.optLong("ad_id"), json.optString("log_extra", null), json.optInt("retry_count"));
    }
}
