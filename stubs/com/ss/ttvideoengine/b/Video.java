// Replaces com.ss.ttvideoengine.b.f of the maker's video engine (a video and its streams, under its
// short name, not served by any registry): videoId is the video id, video1, video2, video3 the
// streams "video_1", "video_2", "video_3" of "video_list". parse(json) reads the "data" object of the video info (the same
// keys that the app's own VideoRef reads).
package com.ss.ttvideoengine.b;

import org.json.JSONObject;

public class Video {
    public String userId;
    public String videoId;
    public String videoName;
    public VideoStream video1;
    public VideoStream video2;
    public VideoStream video3;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject list = json.optJSONObject("video_list");
        if (list != null) {
            video1 = stream(list, "video_1");
            video2 = stream(list, "video_2");
            video3 = stream(list, "video_3");
        }
        userId = json.optString("user_id");
        videoId = json.optString("video_id");
        videoName = json.optString("video_name");
    }

    private static VideoStream stream(JSONObject list, String key) {
        JSONObject json = list.optJSONObject(key);
        if (json == null) {
            return null;
        }
        VideoStream info = new VideoStream();
        info.parse(json);
        return info;
    }
}
