// Replaces com.ss.ttvideoengine.b.d of the maker's video engine (one stream of a video, under its
// short name, not served by any registry): b_3 is the main URL, c, d, e the backup URLs, k the
// definition ("360p", "480p", "720p"), f and g the width and height. a(json) reads one entry of
// "video_list" (the same keys that the app's own VideoInfo reads).
package com.ss.ttvideoengine.b;

import org.json.JSONObject;

public class VideoStream {
    public String b_3;
    public String c;
    public String d;
    public String e;
    public String k;
    public int f;
    public int g;

    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        b_3 = json.optString("main_url");
        c = json.optString("backup_url_1");
        d = json.optString("backup_url_2");
        e = json.optString("backup_url_3");
        k = json.optString("definition");
        f = json.optInt("vwidth");
        g = json.optInt("vheight");
    }
}
