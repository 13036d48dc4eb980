package com.ss.android.article.common.wenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry points of the Q&A (wenda) module's screens for the deep-link router: bare intents for the
 * question's answer list, its folded answers and an answer's detail; the caller adds the extras
 * (qid, gd_ext_json, api_param, ...). The module is named by its component classes only, as the
 * other module depends are, so the router does not depend on the module's code.
 */
public class WendaDepend {
    private static final String ANSWER_LIST = "com.ss.android.wenda.answer.list.AnswerListActivity";
    private static final String FOLD_ANSWER_LIST = "com.ss.android.wenda.answer.list.FoldAnswerListActivity";
    private static final String ANSWER_DETAIL = "com.ss.android.wenda.answer.detail2.NewAnswerDetailActivity";
    private static final WendaDepend INSTANCE = new WendaDepend();

    public static WendaDepend getInstance() {
        return INSTANCE;
    }

    public Intent getQuestionListIntent(Context context) {
        return new Intent().setClassName(context, ANSWER_LIST);
    }

    public Intent getMoreAnswerListIntent(Context context) {
        return new Intent().setClassName(context, FOLD_ANSWER_LIST);
    }

    public Intent getAnswerDetailIntent(Context context, Bundle extras) {
        Intent intent = new Intent().setClassName(context, ANSWER_DETAIL);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
