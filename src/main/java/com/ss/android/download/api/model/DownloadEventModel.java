package com.ss.android.download.api.model;

import org.json.JSONObject;

import java.util.List;

/**
 * The newmedia download setup's name for {@link DownloadEventInfo}; its track data is a list of
 * track urls.
 */
public class DownloadEventModel extends DownloadEventInfo {
    public DownloadEventModel(String category, String tag, String label, boolean isAd, long adId, String logExtra,
                              long extValue, JSONObject extJson, List<String> trackUrlList, int eventType) {
        super(category, tag, label, isAd, adId, logExtra, extValue, extJson, trackUrlList, eventType);
    }

    public List<String> getTrackUrlList() {
        return getTrackData();
    }
}
