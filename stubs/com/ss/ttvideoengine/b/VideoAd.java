// Replaces com.ss.ttvideoengine.b.c of the maker's video engine (one patch ad of a video, under its
// short name, not served by any registry): logExtra the ad's log extra, skipTime the seconds
// before it may be skipped (-1: no skip button), type its type (1 played before an auto-played
// video, 2 before one the user starts), duration its length in seconds, adId the ad id, webUrl the
// landing URL, trackUrls the URLs to ping when it shows, stream its stream. parse(json) reads one entry of "video_ad_list" (the entry holds a
// "video_list" like the main video's, see the app's own VideoDataContainer / VideoAdRef).
package com.ss.ttvideoengine.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoAd {
    public String logExtra;
    public int skipTime;
    public int type;
    public int duration;
    public long adId;
    public String webUrl;
    public List<String> trackUrls = new ArrayList<>();
    public VideoStream stream;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        logExtra = json.optString("log_extra");
        skipTime = json.optInt("skip_time", -1);
        type = json.optInt("type");
        duration = json.optInt("duration");
        adId = json.optLong("ad_id");
        webUrl = json.optString("web_url");
        JSONArray urls = json.optJSONArray("track_url_list");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            trackUrls.add(urls.optString(i));
        }
        Video video = new Video();
        video.parse(json);
        stream = video.video1 != null ? video.video1 : video.video2 != null ? video.video2 : video.video3;
    }
}
