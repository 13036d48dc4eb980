/*
 * Posts the media id, the activity's platform and the user's text to the media account share
 * endpoint. It then reports the outcome to the handler, either as message 10 with the id as a Long
 * in obj or as empty message 11. run reads activity.platform when it executes, not at
 * construction, so that field must already be set by then.
 */
package com.ss.android.article.base.feature.pgc;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a media account (PGC) with the text the user wrote to the activity's bound platform, and
 * tells the handler: 10 with the media id as obj on success, 11 on failure.
 */
public class RepostTask extends JsonUtils {
    private final PgcRepostActivity activity;
    private final WeakHandler handler;
    private final long mediaId;
    private final String content;

    RepostTask(PgcRepostActivity activity, WeakHandler handler, long mediaId, String content) {
        this.activity = activity;
        this.handler = handler;
        this.mediaId = mediaId;
        this.content = content;
    }

    @Override
    public void run() {
        // This flag stays false when the post throws or the response is judged unsuccessful, so
        // every run sends exactly one of the two messages.
        boolean success = false;
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("media_id", String.valueOf(mediaId)));
            params.add(new NameValuePair("platform", activity.platform));
            params.add(new NameValuePair("text", content));
            success = isApiSuccess(NetworkUtils2.executePost(-1, ApiUrls.pgcShareMediaAccount, params));
        } catch (Exception e) {
            // Exceptions are only logged, and the failure message below still goes out.
            Logger.w("RepostTask", "share media account error: " + e);
        }
        if (success) {
            handler.obtainMessage(10, Long.valueOf(mediaId)).sendToTarget();
        } else {
            handler.sendEmptyMessage(11);
        }
    }
}
