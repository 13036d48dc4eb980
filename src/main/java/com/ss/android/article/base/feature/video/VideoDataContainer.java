/*
 * Splits a video container JSON into three optional parts: a VideoRef from video_info.data,
 * VideoAdRef entries from video_ad_list, and a LiveVideoRef from live_info.data. Any part whose
 * key is absent stays null, and a null container sets nothing, so callers must null-check every
 * field.
 */
package com.ss.android.article.base.feature.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDataContainer
{
    public VideoRef videoRef;
    public List<VideoAdRef> videoAdRefList;
    public LiveVideoRef liveVideoRef;

    public void extractFields(JSONObject containerJsonObj) {
        if (containerJsonObj != null) {
            JSONObject videoInfoJsonObj = containerJsonObj.optJSONObject("video_info");
            if (videoInfoJsonObj != null) {
                videoRef = new VideoRef();
                // A missing "data" passes null on, and VideoRef.extractFields then does nothing,
                // so videoRef is non-null but empty.
                JSONObject videoDataJsonObj = videoInfoJsonObj.optJSONObject("data");
                videoRef.extractFields(videoDataJsonObj);
            }

            JSONArray videoAdJsonArray = containerJsonObj.optJSONArray("video_ad_list");
            // An empty array leaves videoAdRefList null, not an empty list.
            if (videoAdJsonArray != null && videoAdJsonArray.length() > 0) {
                videoAdRefList = new ArrayList<VideoAdRef>();
                for (int i = 0; i < videoAdJsonArray.length(); i++) {
                    // A failing entry, such as a non-object element, is skipped. The list can end
                    // up shorter than the array, or even empty.
                    try {
                        VideoAdRef videoAdRef = new VideoAdRef();
                        videoAdRef.extractFields(videoAdJsonArray.getJSONObject(i));
                        videoAdRefList.add(videoAdRef);
                    } catch (Exception e) {
                        // Do nothing.
                    }
                }
            }

            JSONObject liveInfoJsonObj = containerJsonObj.optJSONObject("live_info");
            if (liveInfoJsonObj != null) {
                liveVideoRef = new LiveVideoRef();
                // A missing "data" passes null to LiveVideoRef.extractFields.
                JSONObject liveVideoDataJsonObj = liveInfoJsonObj.optJSONObject("data");
                liveVideoRef.extractFields(liveVideoDataJsonObj);
            }
        }
    }
}
