// Replaces com.ss.ttvideoengine.b.e of the maker's video engine (the play-URL answer, under its
// short name, not served by any registry), in the layout that the app's own VideoDataContainer
// reads (at the top or under a top-level "data"): a the video read from "video_info"."data",
// b the patch ads of "video_ad_list", c the live stream of "live_info".
package com.ss.ttvideoengine.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoAnswer {
    public Video a;
    public List<VideoAd> b;
    public LiveInfo c;

    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject container = json;
        if (!json.has("video_info") && json.optJSONObject("data") != null) {
            container = json.optJSONObject("data");
        }
        JSONObject videoInfo = container.optJSONObject("video_info");
        if (videoInfo != null) {
            a = new Video();
            a.a(videoInfo.optJSONObject("data"));
        }
        JSONArray ads = container.optJSONArray("video_ad_list");
        if (ads != null && ads.length() > 0) {
            b = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                VideoAd ad = new VideoAd();
                ad.a(ads.optJSONObject(i));
                b.add(ad);
            }
        }
        JSONObject liveInfo = container.optJSONObject("live_info");
        if (liveInfo != null) {
            c = new LiveInfo();
            c.a(liveInfo);
        }
    }
}
