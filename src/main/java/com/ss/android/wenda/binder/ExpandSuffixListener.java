/*
 * Runs after the collapsed question description has drawn. Once that text is cut short or has its
 * suffix appended, the listener copies the drawn text into a second TextView and makes its last
 * three characters a clickable span. It then hides the collapsed view. A tap on the span goes to a
 * QuestionDescriptionBinder, built from this listener and the question's thumbnail grid, which is
 * found through the owning QuestionHeaderBinder's item view.
 */
package com.ss.android.wenda.binder;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.EllipsisAppendSuffixTextView;
import com.ss.android.article.base.utils.link.SpanMovementMethod;
import com.ss.android.article.base.utils.link.ToggleLinkSpan;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.ugc.R;
import com.ss.android.wenda.model.Question;

public class ExpandSuffixListener implements EllipsisAppendSuffixTextView.DispatchDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * suffixView is the collapsed view that draws the text with its appended suffix. contentView
     * is the TextView that receives the clickable copy.
     */
    final EllipsisAppendSuffixTextView suffixView;
    final TextView contentView;
    final Question question;
    final Resources resources;
    final QuestionHeaderBinder headerBinder;

    /**
     * The contentTV argument is stored as suffixView, and descIV is stored as contentView.
     */
    ExpandSuffixListener(QuestionHeaderBinder binder, EllipsisAppendSuffixTextView contentTV,
                         TextView descIV, Question question, Resources resources) {
        this.headerBinder = binder;
        this.suffixView = contentTV;
        this.contentView = descIV;
        this.question = question;
        this.resources = resources;
    }

    @Override
    public void onDispatchDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23918, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23918, new Class[0], Void.TYPE);
        } else if (suffixView.isEllipsized()
                || suffixView.isSuffixApplied()) {
            // The text is read back as drawn, rather than rebuilt from the question, so it already
            // ends in the suffix.
            String suffixStr = suffixView.getText().toString();
            final ThumbGridLayout questionImageContainer = (ThumbGridLayout) headerBinder.getPresenter().itemView
                    .findViewById(R.id.question_thumb);
            SpannableStringBuilder spannable = new SpannableStringBuilder(suffixStr);
            // The span hands its click to a QuestionDescriptionBinder that holds this listener and
            // the thumbnail grid, and it takes the text_suffix and text_secondary colors.
            ToggleLinkSpan span = new ToggleLinkSpan("", new QuestionDescriptionBinder(this, questionImageContainer),
                    resources.getColor(R.color.text_suffix),
                    resources.getColor(R.color.text_secondary));
            // 末尾三个字符作为可点击的展开后缀
            spannable.setSpan(span, suffixStr.length() - 3, suffixStr.length(), 33);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(spannable);
            // SpanMovementMethod is set so that the TextView routes touches to the span.
            contentView.setMovementMethod(new SpanMovementMethod());
            // The collapsed view is hidden only after the copy has been made visible.
            suffixView.setVisibility(View.GONE);
        }
    }

}
