/*
 * Binds a Question to one part of the question header, picked by the id of the view this component
 * is bound to: title, description, concern tags or header background. The description is first
 * shown collapsed in an EllipsisAppendSuffixTextView with an appended suffix. The
 * ExpandSuffixListener attached here swaps it for a second TextView once the text is cut. The
 * expanded flag decides whether that collapsed setup is redone, and the app font size indexes the
 * WDFontUtils size arrays.
 */
package com.ss.android.wenda.binder;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.ui.EllipsisAppendSuffixTextView;
import com.ss.android.presenter.Component;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.answer.WendaConfig;
import com.ss.android.wenda.model.ConcernTag;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.ui.MultiStyleTextView;

import im.quar.autolayout.utils.AutoUtils;

public class QuestionHeaderBinder extends Component {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * While this is false, each bind of the description rebuilds the collapsed state. When it is
     * true, the description views are left as they are apart from visibility and text size.
     */
    boolean expanded = false;

    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23917, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23917, new Class[]{Object.class}, Void.TYPE);
        } else if (data instanceof Question) {
            // Indexes WDFontUtils.titleTextSizes, answerNumSizes and questionContentSizes, so it
            // must lie within each array's bounds.
            int size = AppData.getInstance4().getFontSize();
            Resources resources = getView().getResources();
            Question question = (Question) data;

            int id = getView().getId();

            if (id == R.id.question_title) {
                MultiStyleTextView titleTV = (MultiStyleTextView) getView();

                titleTV.setPadding((int) ViewUtils.dip2Px(titleTV.getContext(), 40.0f));
                titleTV.setAlignRight(true);

                // The title and answer-count sizes are table values converted with ViewUtils.sp2Px
                // for the title's context.
                titleTV.setQuestionTextSize(ViewUtils.sp2Px(titleTV.getContext(),
                        (float) WDFontUtils.titleTextSizes[size]));
                titleTV.setQuestionTextType(Typeface.DEFAULT_BOLD);
                titleTV.setAnswerCountTextSize(ViewUtils.sp2Px(titleTV.getContext(),
                        (float) WDFontUtils.answerNumSizes[size]));

                titleTV.setMultiLineVerticalPadding((int) ViewUtils.dip2Px(titleTV.getContext(), 16.0f));
                titleTV.setLineSpacing((int) ViewUtils.dip2Px(titleTV.getContext(), 4.0f));

                titleTV.setQuestionTextColor(resources.getColor(R.color.text_primary));
                titleTV.setTexts(question.mTitle, "");
                return;
            }

            // 问题描述
            if (id == R.id.question_desc) {
                // The description's container is looked up from the item view and is shown or
                // hidden together with the description.
                View descContainer = getPresenter().itemView.findViewById(R.id.question_desc_layout);
                if (question.mQuestionDesc == null
                        || StringUtils.isEmpty(question.mQuestionDesc.mContent)) {
                    getViewFinder().gone();
                    descContainer.setVisibility(View.GONE);
                } else {
                    descContainer.setVisibility(View.VISIBLE);
                    descContainer.setBackgroundColor(resources.getColor(R.color.background_light));
                    // The collapsed line limit comes from app settings.
                    final int maxLines = WendaConfig.fromAppSettings().getHeaderContentFoldMaxCount();

                    EllipsisAppendSuffixTextView contentTV = (EllipsisAppendSuffixTextView) getViewFinder()
                            .getView();
                    TextView descIVTV = (TextView) getPresenter().itemView.findViewById(R.id.question_desc_expanded);
                    contentTV.setTextSize(WDFontUtils.questionContentSizes[size]);
                    descIVTV.setTextSize(WDFontUtils.questionContentSizes[size]);
                    if (!expanded) {
                        // Forced ellipsis is set only when the description has thumbnails and
                        // isBrowShowPicture is false.
                        if (!CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)
                                && !WendaConfig.fromAppSettings().isBrowShowPicture()) {
                            contentTV.setForceEllipsis(true);
                        }
                        // The expanded TextView stays hidden until ExpandSuffixListener shows it
                        // after a draw.
                        descIVTV.setVisibility(View.GONE);
                        contentTV.setMaxLines(maxLines);
                        contentTV.setAppendSuffix("展开");
                        getViewFinder().textColor(resources.getColor(R.color.text_secondary));
                        // A new listener per bind carries this question and its resources into the
                        // expand step.
                        contentTV.setDispatchDrawListener(new ExpandSuffixListener(this, contentTV, descIVTV,
                                question, resources));
                        // The shown text is the literal prefix plus the description content, and
                        // the listener later copies whatever the view drew.
                        getViewFinder().visible().text("描述: " + question.mQuestionDesc.mContent);
                    }
                }
                return;
            }
            if (id == R.id.tag_layout) {
                if (CollectionUtils.isEmpty(question.mConcernTags)) {
                    getViewFinder().gone();
                } else {
                    TagLayout tagsContainer = (TagLayout) getView();
                    // Earlier tags are cleared first, so rebinding does not add them twice and a
                    // recycled view shows only the tags of the current question.
                    tagsContainer.removeAllViews();
                    if (tagsContainer.getChildCount() == 0) {
                        // Each tag gets a ConcernTagClickListener built from this binder, the tag
                        // and the container.
                        for (ConcernTag concern : question.mConcernTags) {
                            // The spacing of 12 is passed through AutoUtils.scaleValue before it
                            // is applied.
                            tagsContainer.setHorizontalSpacing(AutoUtils.scaleValue(12));
                            tagsContainer.setVerticalSpacing(AutoUtils.scaleValue(12));
                            tagsContainer.addTag(concern.mName, new ConcernTagClickListener(this, concern, tagsContainer));
                        }
                    }
                }
                return;
            }
            if (id == R.id.question_header) {
                getView().setBackgroundColor(resources.getColor(R.color.header_background));
                return;
            }

        }
    }
}
