/*
 * Handles clicks on the folded-answers footer. It logs a question/fold event, then starts
 * FoldAnswerListActivity for the question's id. The activity also gets the owning QuestionBinder's
 * primaryText and an enter-from value built from its secondaryText.
 */
package com.ss.android.wenda.binder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.wenda.WendaParamUtils;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;
import com.ss.android.wenda.model.Question;

public class FoldAnswerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final Question question;
    final QuestionBinder binder;

    FoldAnswerClickListener(QuestionBinder binder, Question question) {
        this.binder = binder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23915, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23915, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(v.getContext(), "question",
                "fold");
        // secondaryText is passed through WendaParamUtils.appendEnterFrom with the label
        // "question" before it goes to the activity.
        String enterFrom = WendaParamUtils.appendEnterFrom(binder.secondaryText, "question");
        FoldAnswerListActivity.start(v.getContext(), question.mQid, binder.primaryText, enterFrom);
    }
}
