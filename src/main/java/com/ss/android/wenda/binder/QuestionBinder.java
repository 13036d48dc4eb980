/*
 * Binds a Question to one of the footer views, picked by the id of the view this component is
 * bound to. The footer content opens the folded answers, the title shows the normal answer count
 * with configured text, the action area shows the fold reason, and the layout gets its background
 * color. primaryText and secondaryText are not used here but are read by FoldAnswerClickListener
 * when it starts the folded list.
 */
package com.ss.android.wenda.binder;

import android.content.res.Resources;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.presenter.Component;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.WendaConfig;
import com.ss.android.wenda.model.Question;

public class QuestionBinder extends Component {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * primaryText goes to FoldAnswerListActivity.start, and secondaryText is the base for its
     * enter-from value.
     */
    String primaryText;
    String secondaryText;

    public QuestionBinder(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23913, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23913, new Class[]{Object.class}, Void.TYPE);
        } else if (data instanceof Question) {
            Question question = (Question) data;
            Resources resources = getView().getResources();
            int id = getView().getId();

            // This branch does not return; the later id checks are still evaluated, but none of
            // them matches.
            if (id == R.id.footer_content) {
                getViewFinder().visible().click(new FoldAnswerClickListener(this, question));
            }

            if (id == R.id.footer_title) {
                // The count is concatenated with the configured fold text, so a count of 5 and a
                // text of T give "5T".
                String text = question.mNormalAnswerCount +
                        WendaConfig.fromAppSettings().getMoreAnswerFoldText();

                getViewFinder().visible().text(text);
                return;
            }


            if (id == R.id.footer_action) {
                // With no fold reason or an empty title, the view is hidden and no listener is
                // attached.
                if (question.mAnswerFoldReason == null
                        || StringUtils.isEmpty(question.mAnswerFoldReason.mTitle)) {
                    getViewFinder().gone();
                    return;
                }

                // The subtitle is reached through getViewFinder().view(...), and its text and
                // listener are set on the TextView directly.
                TextView foldReasonTV = (TextView) getViewFinder().view(R.id.footer_subtitle).getView();
                foldReasonTV.setText(question.mAnswerFoldReason.mTitle);
                foldReasonTV.setOnClickListener(new FoldReasonClickListener(this, question));
                return;

            }

            if (id == R.id.footer_layout) {
                getViewFinder().backgroundColor(resources.getColor(R.color.background_light));
            }

        }
    }
}
