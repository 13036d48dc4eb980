package com.ss.android.article.base.feature.video;

import org.json.JSONObject;

/**
 * The "live_info" data of a video container: the live stream's play urls.
 */
public class LiveVideoRef {
    public LiveVideoInfo mLiveVideoInfo;

    /** A null input leaves the field unchanged. */
    public void extractFields(JSONObject liveDataJsonObj) {
        if (liveDataJsonObj != null) {
            mLiveVideoInfo = new LiveVideoInfo();
            mLiveVideoInfo.extractFields(liveDataJsonObj);
        }
    }
}
