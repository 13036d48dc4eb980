// Replaces com.ss.ttvideoengine.b.f of the maker's video engine (a video and its streams, under its
// short name, not served by any registry): b is the video id, f, g, h the streams "video_1",
// "video_2", "video_3" of "video_list". a(json) reads the "data" object of the video info (the same
// keys that the app's own VideoRef reads).
package com.ss.ttvideoengine.b;

import org.json.JSONObject;

public class Video {
    public String a;
    public String b;
    public String c;
    public VideoStream f;
    public VideoStream g;
    public VideoStream h;

    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject list = json.optJSONObject("video_list");
        if (list != null) {
            f = stream(list, "video_1");
            g = stream(list, "video_2");
            h = stream(list, "video_3");
        }
        a = json.optString("user_id");
        b = json.optString("video_id");
        c = json.optString("video_name");
    }

    private static VideoStream stream(JSONObject list, String key) {
        JSONObject json = list.optJSONObject(key);
        if (json == null) {
            return null;
        }
        VideoStream info = new VideoStream();
        info.a(json);
        return info;
    }
}
