/*
 * Requests a gold-coin reward for reading an article and shows a toast when one is granted. A
 * lazily created process-wide instance holds the application context and a WeakHandler on the main
 * looper. requestReward needs network access and starts a RewardRequest, adding the group id to a
 * static list so repeat calls for that article are skipped unless they are push impressions.
 * RewardRequest builds the query and parses "content" and "gold_amount" into a RewardInfo inside
 * the holder. handleMsg, which receives messages on that handler, accepts only what 10 with a
 * RewardInfo result and, for a positive amount, shows the toast and logs an event.
 */
package com.ss.android.article.base.feature.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.api.ApiRequest;
import com.ss.android.article.base.app.api.model.ResponseHolder;
import com.ss.android.article.base.event.EventBuilder;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.app.api.ApiUrls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGoldRewardManager implements WeakHandler.IHandler {
    /**
     * The instance keeps only the application context, never the caller's context.
     */
    @SuppressLint("StaticFieldLeak")
    private static ArticleGoldRewardManager instance;
    /**
     * Ids are added before each request starts and nothing here removes them, so an id stays
     * recorded for the process lifetime whether or not the request succeeds.
     */
    private static ArrayList<Long> pendingRewardIds = new ArrayList<>();

    @Retention(RetentionPolicy.SOURCE)
    public @interface RewardArticleType {
    }

    private final Context appContext;
    private final SpipeData accountManager;
    private final WeakHandler handler;

    private ArticleGoldRewardManager(Context context) {
        appContext = context.getApplicationContext();
        accountManager = SpipeData.getInstance();
        handler = new WeakHandler(context.getApplicationContext().getMainLooper(), this);
    }

    /**
     * @throws IllegalArgumentException while context == null
     */
    public static ArticleGoldRewardManager getInstance(Context context) throws IllegalArgumentException {
        if (instance == null) {
            synchronized (ArticleGoldRewardManager.class) {
                if (context == null)
                    throw new IllegalArgumentException("context == null");
                if (instance == null)
                    instance = new ArticleGoldRewardManager(context);
            }
        }
        return instance;
    }

    public void requestReward(Article article, boolean pushImpression, @RewardArticleType int groupType) {
        if (article == null) {
            return;
        }
        // Example: the first call for group 42 sends a request and records 42. A later non-push
        // call for 42 is skipped. A push call for 42 is sent again and adds 42 a second time.
        if (!pendingRewardIds.contains(article.mGroupId) || pushImpression) {
            // Offline calls record nothing, so a later call for the same article can still try.
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                RewardRequest request = new RewardRequest(appContext, handler, new ResponseHolder<RewardInfo>(), article.mGroupId, article.groupFlags, article.articleType, groupType, pushImpression);
                pendingRewardIds.add(article.mGroupId);
                request.start();
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg != null &&
                msg.obj instanceof ResponseHolder) {
            if (msg.what == 10 &&
                    ((ResponseHolder<?>) msg.obj).result instanceof RewardInfo) {
                RewardInfo info = (RewardInfo) ((ResponseHolder<?>) msg.obj).result;
                // Zero or negative amounts produce neither a toast nor an event.
                if (info.goldAmount > 0) {
                    // The resource is formatted with the reward text first and the amount second.
                    String rewardText = String.format(appContext.getString(R.string.gold_reward_toast), info.content, info.goldAmount);
                    RewardToast.show(appContext, rewardText);
                    new EventBuilder.Builder("detail_pop_reward_layer").put("reward_type", Integer.valueOf(0))
                            .put("group_type", Integer.valueOf(info.groupType)).build().send();
                }
            }
        }
    }

    /**
     * Inner, non-static class, so every request carries a reference to the manager.
     */
    public class RewardRequest extends ApiRequest<ResponseHolder<RewardInfo>> {
        private final long groupId;
        private final int groupFlags;
        private final int articleType;
        private final boolean pushImpression;
        private final int groupType;

        RewardRequest(Context context, WeakHandler handler, ResponseHolder<RewardInfo> holder, long groupId, int groupFlags, int articleType, int groupType, boolean pushImpression) {
            super(context, handler, holder);
            this.groupId = groupId;
            this.groupFlags = groupFlags;
            this.articleType = articleType;
            this.pushImpression = pushImpression;
            this.groupType = groupType;
        }

        @Override
        protected String buildUrl() {
            UrlBuilder builder = new UrlBuilder(ApiUrls.getReadBonus);
            builder.addParam("group_id", groupId);
            builder.addParam("group_flags", groupFlags);
            builder.addParam("article_type", articleType);
            // The impression_type parameter is added only for push impressions; otherwise it is
            // omitted.
            if (pushImpression) {
                builder.addParam("impression_type", "push");
            }
            return builder.toString();
        }

        @Override
        protected void parseResponse(JSONObject object, ResponseHolder<RewardInfo> holder) throws JSONException {
            if (object != null &&
                    holder != null) {
                RewardInfo resultInfo = new RewardInfo();
                resultInfo.content = object.getString("content");
                resultInfo.goldAmount = object.getInt("gold_amount");
                // groupType is copied from the request so that handleMsg can report it in the
                // event.
                resultInfo.groupId = groupId;
                resultInfo.groupType = groupType;

                holder.result = resultInfo;
            }
        }
    }
}
