/*
 * Turns follow and unfollow callbacks into analytics events on the article detail page. It acts
 * only when the first argument is the article subscribe type and the new app-log setting is on. It
 * then builds a fixed set of source fields, adds the author id when the fragment has an article,
 * and logs rt_follow or rt_unfollow through the fragment. The method's own body returns null in
 * every case.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.BaseAppData;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCallback implements EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    FollowCallback(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 7567, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 7567, new Class[]{Object[].class}, Object.class);
        } else {
            // A first argument that is not an AnalyticsLogger.CursorCallback fails this cast. For
            // the matching type, args[1] must be a Boolean.
            AnalyticsLogger.CursorCallback type = (AnalyticsLogger.CursorCallback) args[0];
            if (type == BaseAppData.articleSubOrUnsubType &&
              AppData.getInstance4().getAbSettings().isAppLogNew()) {
                boolean isSubscribe = (Boolean) args[1];//1表示关注，0表示取消关注
                JSONObject jo = new JSONObject();
                try {
                    // Without an article the event is still logged, just without to_user_id.
                    if (fragment.article != null) {
                        jo.put("to_user_id", fragment.article.getUserId());
                    }
                    jo.put("follow_type", "from_group");
                    jo.put("source", "article_detail");
                    jo.put("server_source", 30);
                    jo.put("position", "title_below");
                } catch (JSONException e) {

                }
                // true in args[1] gives rt_follow and false gives rt_unfollow. Both carry the same
                // fields and the fragment's feed item.
                String event = isSubscribe ? "rt_follow" : "rt_unfollow";
                fragment.logEvent(event, jo, fragment.articleFeedItem, true);
            }
            return null;
        }
    }
}
