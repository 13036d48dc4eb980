package com.ss.android.article.common.wenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.wenda.answer.detail2.NewAnswerDetailActivity;
import com.ss.android.wenda.answer.list.AnswerListActivity;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;

/**
 * Entry points of the Q&A screens for the deep-link router: bare intents for the question's answer
 * list, its folded answers and an answer's detail; the caller adds the extras (qid, gd_ext_json,
 * api_param, ...).
 */
public class WendaDepend {
    private static final WendaDepend INSTANCE = new WendaDepend();

    public static WendaDepend getInstance() {
        return INSTANCE;
    }

    public Intent getQuestionListIntent(Context context) {
        return new Intent(context, AnswerListActivity.class);
    }

    public Intent getMoreAnswerListIntent(Context context) {
        return new Intent(context, FoldAnswerListActivity.class);
    }

    public Intent getAnswerDetailIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, NewAnswerDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
