package com.ss.android.article.share.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * A share's stat event: the share channels hold it while a share is in progress and send the
 * result label through it (ShareStatEvent is the app's one).
 */
public interface ShareEvent {
    void sendStat(Context context, String label, JSONObject extraParams);
}
