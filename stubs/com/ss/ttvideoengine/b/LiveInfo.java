// Replaces the live-stream model of the maker's video engine (not served by any registry; the
// app's code reads it only as VideoInfoAnswer.liveInfo, so it stands under a plain name): status the live status (0 the
// info could not be had, 1 the live is over, 2 its replay is not ready yet, any other value: on
// air), mainUrl and backupUrl the main and backup play URLs. parse(json) reads "live_info": its "status" and, in
// its "data", "main_play_url" and "backup_play_url" (the keys the app's own LiveVideoInfo reads).
package com.ss.ttvideoengine.b;

import android.text.TextUtils;

import org.json.JSONObject;

public class LiveInfo {
    public static final int STATUS_ON_AIR = 3;

    public int status;
    public LiveUrl mainUrl;
    public LiveUrl backupUrl;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("status", STATUS_ON_AIR);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            mainUrl = url(data.optString("main_play_url"));
            backupUrl = url(data.optString("backup_play_url"));
        }
    }

    private static LiveUrl url(String url) {
        return TextUtils.isEmpty(url) ? null : new LiveUrl(url);
    }
}
