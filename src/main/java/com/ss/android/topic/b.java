package com.ss.android.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.listener.Listener;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.topic.TopicDepend;
import com.ss.android.newmedia.activity.model.ActivityCard;
import com.ss.android.wenda.answer.AnswerActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic module's entry that TopicDependManager loads by this name. A detail page's script
 * (ArticleJsBridge, page_state_change wenda_digg / wenda_bury) diggs and buries an answer through
 * it: answer id, the page's name as enter_from, the api param and the callback, as AnswerActions
 * posts them. The module's topic screens, cards, actions, votes and prefetch are not in the
 * sources: they answer as the manager does without a module (no intent, no cards, nothing sent).
 */
public class b implements TopicDepend {

    @Override
    public void postTopicReply(String answerId, String enterFrom, String apiParam, Callback<ActionResponse> callback) {
        AnswerActions.diggAnswer(answerId, enterFrom, apiParam, callback);
    }

    @Override
    public void postTopicReport(String answerId, String enterFrom, String apiParam, Callback<ActionResponse> callback) {
        AnswerActions.buryAnswer(answerId, enterFrom, apiParam, callback);
    }

    @Override
    public void postTopicAction(int op, String actId, String content, Callback<ActionResponse> callback) {
    }

    @Override
    public void postTopicVote(String voteId, String batchId, Callback<ActionResponse> callback) {
    }

    @Override
    public void prefetchTopics(Context context, Listener callback) {
    }

    @Override
    public List<ActivityCard> getTopicCards(String concernId) {
        return new ArrayList<>();
    }

    @Override
    public Intent getTopicIntent(Context context) {
        return null;
    }

    @Override
    public Intent getTopicIntentWithExtras(Context context, Bundle bundle) {
        return null;
    }

    @Override
    public Intent getTopicHomeIntent(Context context) {
        return null;
    }
}
