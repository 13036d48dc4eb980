package com.ss.android.download.api.model;

import org.json.JSONObject;

/**
 * One event of the download lib for the app's event log; for ads it carries the ad id, log extra
 * and track data.
 */
public class DownloadEventInfo {
    private final String category;
    private final String tag;
    private final String label;
    private final boolean isAd;
    private final long adId;
    private final String logExtra;
    private final long extValue;
    private final JSONObject extJson;
    private final java.util.List<String> trackData;
    private final int eventType;

    public DownloadEventInfo(String category, String tag, String label, boolean isAd, long adId, String logExtra,
                             long extValue, JSONObject extJson, java.util.List<String> trackData, int eventType) {
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.isAd = isAd;
        this.adId = adId;
        this.logExtra = logExtra;
        this.extValue = extValue;
        this.extJson = extJson;
        this.trackData = trackData;
        this.eventType = eventType;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAd() {
        return isAd;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public long getExtValue() {
        return extValue;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public java.util.List<String> getTrackData() {
        return trackData;
    }

    /**
     * 1 for an event the ad server logs, 0 for a plain app event.
     */
    public int getEventType() {
        return eventType;
    }
}
