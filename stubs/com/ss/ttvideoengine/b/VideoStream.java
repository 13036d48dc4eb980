// Replaces com.ss.ttvideoengine.b.d of the maker's video engine (one stream of a video, under its
// short name, not served by any registry): mainUrl is the main URL, backupUrl1-3 the backup URLs,
// definition the definition ("360p", "480p", "720p"), width and height the size. parse(json) reads one entry of
// "video_list" (the same keys that the app's own VideoInfo reads).
package com.ss.ttvideoengine.b;

import org.json.JSONObject;

public class VideoStream {
    public String mainUrl;
    public String backupUrl1;
    public String backupUrl2;
    public String backupUrl3;
    public String definition;
    public int width;
    public int height;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        mainUrl = json.optString("main_url");
        backupUrl1 = json.optString("backup_url_1");
        backupUrl2 = json.optString("backup_url_2");
        backupUrl3 = json.optString("backup_url_3");
        definition = json.optString("definition");
        width = json.optInt("vwidth");
        height = json.optInt("vheight");
    }
}
