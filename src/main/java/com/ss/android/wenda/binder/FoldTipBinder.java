/*
 * Binds an Answer to a list row. The row click always opens the answer's schema through an
 * AnswerClickListener that is reused across binds. A tip banner is shown only when foldData's
 * errorCode equals foldId, and the divider is then hidden; in every other case the banner is
 * hidden and the divider shown. The banner lives in a ViewStub that is inflated on first need, and
 * tapping it or its action text runs a FoldTipClickListener, which reads foldData from this
 * binder.
 */
package com.ss.android.wenda.binder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.presenter.Component;
import com.ss.android.ugc.R;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.wenda.answer.list.AnswerListActivity;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.ErrorInfo;

public class FoldTipBinder extends Component {
    public static ChangeQuickRedirect patchRedirect;
    String questionId;
    String questionTitle;
    ErrorInfo foldData;
    /**
     * Compared with foldData.errorCode in bind. setFoldId changes which code shows the tip on the
     * next bind.
     */
    int foldId;
    int position;
    String source;

    /**
     * These views stay null until the stub is inflated in bind, and the inflated views are kept
     * for later binds.
     */
    ViewGroup foldContainer;
    TextView foldText;
    TextView foldAction;
    ImageView foldIcon;
    AnswerClickListener clickListener;
    public FoldTipBinder(ErrorInfo foldData, int foldId, String questionId, String questionTitle, int position, String source) {
        this.foldData = foldData;
        this.foldId = foldId;
        this.questionId = questionId;
        this.questionTitle = questionTitle;
        this.position = position;
        this.source = source;
    }

    public void setFoldId(int foldId) {
        this.foldId = foldId;
    }

    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23904, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23904, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (!(data instanceof Answer)) {
            return;
        }
        final Answer answer = (Answer) data;
        // One listener is kept per binder and only its answer is swapped, so rebinding a recycled
        // row reuses it.
        if (clickListener == null) {
            clickListener = new AnswerClickListener(answer);
        } else {
            clickListener.setAnswer(answer);
        }
        getView().setOnClickListener(clickListener);

        // The divider is looked up from the presenter's root view, not from this component's view.
        View diveder = getPresenter().getRootView().findViewById(R.id.divider);
        // No foldData, or an errorCode other than foldId, hides the tip, shows the divider and
        // ends the bind.
        if (foldData == null || foldData.errorCode != foldId || foldData == null) {
            ViewUtils.setViewVisibility(foldContainer, View.GONE);
            ViewUtils.setViewVisibility(diveder, View.VISIBLE);
            return;
        }
        // A ViewStub can be inflated only once, because inflating replaces it in the hierarchy.
        // The null check on foldContainer keeps later binds from looking for the stub again.
        if (foldContainer == null) {
            ViewStub foldContainerVS = (ViewStub)getView().findViewById(R.id.fold_tip_stub);
            foldContainer = (ViewGroup) foldContainerVS.inflate();
            foldIcon = (ImageView) foldContainer.findViewById(R.id.fold_tip_icon);
            foldAction = (TextView) foldContainer.findViewById(R.id.fold_tip_action);
            foldText = (TextView) foldContainer.findViewById(R.id.fold_tip_text);
        }

        Resources resources = getView().getContext().getResources();
        ViewUtils.setViewVisibility(foldContainer, View.VISIBLE);
        ViewUtils.setViewVisibility(diveder,View.GONE);
        if (foldContainer == null) {
            return;
        }

        foldContainer.setVisibility(View.VISIBLE);
        foldIcon.setImageResource(R.drawable.fold_tip_icon);

        foldAction.setTextColor(resources
                .getColorStateList(R.color.fold_tip_action_text));
        // The tip message comes from foldData.errorTips.
        foldText.setText(foldData.errorTips);
        foldText.setTextColor(resources.getColor(R.color.text_primary));
        foldContainer.setBackgroundResource(R.drawable.fold_tip_background);

        // A new listener is made on each bind. It holds this binder, so it reads foldData when
        // tapped rather than when it is created.
        final FoldTipClickListener foldListener = new FoldTipClickListener(this);
        foldAction.setOnClickListener(foldListener);
        foldContainer.setOnClickListener(foldListener);
    }

    /**
     * Opens the answer's schema on click. The event logged depends on the host context:
     * AnswerListActivity logs question/answer with the answer id, FoldAnswerListActivity logs
     * question/fold_answer, and any other context logs nothing.
     */
    static class AnswerClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        Answer answer;
        public AnswerClickListener(Answer answer) {
            this.answer = answer;
        }

        public void setAnswer(Answer answer) {
            this.answer = answer;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23906, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23906, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // A null answer makes the click do nothing.
            if (answer != null) {
                if (v.getContext() instanceof AnswerListActivity) {
                    // The answer id goes through ParseUtils.parseLongOrDefault with 0 as the
                    // default.
                    EventLogger2.onEvent(v.getContext(), "question", "answer", ParseUtils.parseLongOrDefault(answer.mAnsId, 0L),
                            0L);
                } else if (v.getContext() instanceof FoldAnswerListActivity) {
                    EventLogger2.onEvent(v.getContext(), "question",
                            "fold_answer");
                }
                AppUtil.openSchema(v.getContext(), answer.mSchema);
            }
        }

    }
}
