// Replaces com.ss.ttvideoengine.b.e of the maker's video engine (the play-URL answer, under its
// short name, not served by any registry): a is the video read from "video_info"."data" (also under a top-level "data") (the same
// layout that the app's own VideoDataContainer reads).
package com.ss.ttvideoengine.b;

import org.json.JSONObject;

public class e {
    public f a;

    public void a(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject videoInfo = json.optJSONObject("video_info");
        if (videoInfo == null && json.optJSONObject("data") != null) {
            videoInfo = json.optJSONObject("data").optJSONObject("video_info");
        }
        if (videoInfo != null) {
            a = new f();
            a.a(videoInfo.optJSONObject("data"));
        }
    }
}
