// Replaces com.ss.ttvideoengine.b.e of the maker's video engine (the play-URL answer, under its
// short name, not served by any registry), in the layout that the app's own VideoDataContainer
// reads (at the top or under a top-level "data"): video the video read from "video_info"."data",
// ads the patch ads of "video_ad_list", liveInfo the live stream of "live_info".
package com.ss.ttvideoengine.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoAnswer {
    public Video video;
    public List<VideoAd> ads;
    public LiveInfo liveInfo;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject container = json;
        if (!json.has("video_info") && json.optJSONObject("data") != null) {
            container = json.optJSONObject("data");
        }
        JSONObject videoInfo = container.optJSONObject("video_info");
        if (videoInfo != null) {
            video = new Video();
            video.parse(videoInfo.optJSONObject("data"));
        }
        JSONArray adArray = container.optJSONArray("video_ad_list");
        if (adArray != null && adArray.length() > 0) {
            ads = new ArrayList<>();
            for (int i = 0; i < adArray.length(); i++) {
                VideoAd ad = new VideoAd();
                ad.parse(adArray.optJSONObject(i));
                ads.add(ad);
            }
        }
        JSONObject liveJson = container.optJSONObject("live_info");
        if (liveJson != null) {
            liveInfo = new LiveInfo();
            liveInfo.parse(liveJson);
        }
    }
}
