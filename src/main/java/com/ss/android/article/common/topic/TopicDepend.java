/*
 * Contract for the topic feature. It declares builders for topic screen intents, a lookup of
 * activity cards by concern id, and posts of actions, votes, replies and reports. The posts report
 * their outcome through a Retrofit Callback of ActionResponse. prefetchTopics takes the package's
 * marker Listener. TopicDependManager implements it by forwarding to an optional delegate.
 */
package com.ss.android.article.common.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.listener.Listener;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.newmedia.activity.model.ActivityCard;

import java.util.List;

public interface TopicDepend {

    Intent getTopicIntent(Context context);

    Intent getTopicIntentWithExtras(Context context, Bundle bundle);

    List<ActivityCard> getTopicCards(String concernId);

    void postTopicAction(int op, String actId, String content, Callback<ActionResponse> callback);

    void prefetchTopics(Context context, Listener callback);

    void postTopicVote(String voteId, String batchId, Callback<ActionResponse> callback);

    void postTopicReply(String voteId, String batchId, String content, Callback<ActionResponse> callback);

    Intent getTopicHomeIntent(Context context);

    void postTopicReport(String voteId, String batchId, String content, Callback<ActionResponse> callback);
}
