/*
 * Handles the page's event callbacks: only the follow/unfollow event, and only when the new app
 * log is on, gets a JSON payload built here and passed to the owning VideoDetailFragment's
 * detail-event log.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.app.AppData;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow or unfollow of the video's author (videoSubOrUnsubType, args[1] a Boolean): logged as
 * rt_follow / rt_unfollow from the video page, as the article page's FollowCallback does.
 */
public class ActionCallback implements EventListener {
    final VideoDetailFragment fragment;

    ActionCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... args) {
        // Precondition: args[0] must be a CursorCallback, or this cast throws.
        AnalyticsLogger.CursorCallback type = (AnalyticsLogger.CursorCallback) args[0];
        if (type == BaseAppData.videoSubOrUnsubType && AppData.getInstance4().getAbSettings().isAppLogNew()) {
            // For this event args[1] must be a non-null Boolean, since it is unboxed.
            boolean isSubscribe = (Boolean) args[1];
            JSONObject jo = new JSONObject();
            try {
                // With no current article, to_user_id is left out but the event is still logged.
                if (fragment.currentArticle != null) {
                    jo.put("to_user_id", fragment.currentArticle.getUserId());
                }
                jo.put("follow_type", "from_group");
                jo.put("source", "video_detail");
            } catch (JSONException e) {
            }
            // Runs even if a put failed, logging whatever fields were added.
            fragment.logDetailEvent(isSubscribe ? "rt_follow" : "rt_unfollow", fragment.currentArticle, fragment.adId, jo);
        }
        // Every event returns null.
        return null;
    }
}
