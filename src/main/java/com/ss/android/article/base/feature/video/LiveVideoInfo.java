/*
 * Holds a live stream's main and backup play URLs; optString yields an empty string when a key is
 * absent.
 */
package com.ss.android.article.base.feature.video;

import org.json.JSONObject;

public class LiveVideoInfo
{
    public String mMainUrl;
    public String mBackupUrl;

    public void extractFields(JSONObject object) {
        mMainUrl = object.optString("main_play_url");
        mBackupUrl = object.optString("backup_play_url");
    }
}
