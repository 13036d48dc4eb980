/*
 * Handles clicks on the fold reason text. It logs a question/why event, converts the fold reason's
 * open URL with LocalSchemeHelper.convertScheme, and passes the result to
 * AppUtil.isSchemeSupported with the clicked view's context.
 */
package com.ss.android.wenda.binder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.wenda.model.Question;

public class FoldReasonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final Question question;
    final QuestionBinder binder;

    FoldReasonClickListener(QuestionBinder binder, Question question) {
        this.binder = binder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23916, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23916, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(v.getContext(), "question",
                "why");
        // mAnswerFoldReason is read without a null check. QuestionBinder attaches this listener
        // only after checking that the fold reason and its title are present.
        String foldDetailSchema = LocalSchemeHelper.convertScheme(question.mAnswerFoldReason.mOpenUrl);
        AppUtil.isSchemeSupported(v.getContext(), foldDetailSchema);
    }
}
