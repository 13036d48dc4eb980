// Replaces com.ss.ttvideoengine.b.c of the maker's video engine (one patch ad of a video, under its
// short name, not served by any registry): a the ad's log extra, b the seconds before it may be
// skipped (-1: no skip button), c its type (1 played before an auto-played video, 2 before one
// the user starts), d its length in seconds, e the ad id, f the landing URL, g the URLs to ping
// when it shows, j its stream. a(json) reads one entry of "video_ad_list" (the entry holds a
// "video_list" like the main video's, see the app's own VideoDataContainer / VideoAdRef).
package com.ss.ttvideoengine.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoAd {
    public String a;
    public int b;
    public int c;
    public int d;
    public long e;
    public String f;
    public List<String> g = new ArrayList<>();
    public VideoStream j;

    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        a = json.optString("log_extra");
        b = json.optInt("skip_time", -1);
        c = json.optInt("type");
        d = json.optInt("duration");
        e = json.optLong("ad_id");
        f = json.optString("web_url");
        JSONArray urls = json.optJSONArray("track_url_list");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            g.add(urls.optString(i));
        }
        Video video = new Video();
        video.a(json);
        j = video.f != null ? video.f : video.g != null ? video.g : video.h;
    }
}
