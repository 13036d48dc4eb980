/*
 * Carries one ad's id, log_extra and track URLs, fixed at construction, plus a mutable realtime
 * flag and tag that AdEventUtils sets before click logging and clears after it.
 */
package com.ss.android.ad.track;

import java.util.List;

/**
 * 广告上报信息
 */
public class AdTrackInfo {
    //广告id
    private final long adId;
    private final String logExtra;
    //上报的url
    private final List<String> trackUrls;

    private boolean realtime = false;
    /**
     * Null until set; clearing stores an empty string rather than null.
     */
    private String tag;

    public AdTrackInfo(long adId, String logExtra, List<String> trackUrls) {
        this.adId = adId;
        this.logExtra = logExtra;
        this.trackUrls = trackUrls;
    }

    public long getAdId() {
        return adId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public List<String> getTrackUrls() {
        return trackUrls;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isRealtime() {
        return realtime;
    }

    /**
     * An id of 0 or below turns every AdEventUtils send for this info into a no-op.
     */
    public boolean isValid() {
        return adId > 0;
    }
}
