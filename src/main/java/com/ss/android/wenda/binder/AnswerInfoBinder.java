/*
 * Binds one Answer to one view of an answer list item. bind picks what to set by the id of the
 * view this component is bound to: avatar, user name, intro, abstract text or thumbnail. Each id
 * branch returns once its work is done, so a view gets only its own setup. The mode and
 * WendaConfig given to the constructor only change how many abstract lines are shown, through
 * resolveMaxLines.
 */
package com.ss.android.wenda.binder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.wenda.ui.MultiStyleTextView;
import com.ss.android.presenter.Component;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.answer.WendaConfig;
import com.ss.android.wenda.model.Answer;

public class AnswerInfoBinder extends Component {
    public static ChangeQuickRedirect patchRedirect;
    private WendaConfig styleProvider;
    private String styleTag;
    /**
     * Mode 2 selects the more-answers line limit in resolveMaxLines; any other value falls through
     * to the thumbnail test.
     */
    private int mode = 0;


    public AnswerInfoBinder(int mode, WendaConfig styleProvider, String styleTag) {
        this.mode = mode;
        this.styleProvider = styleProvider;
        this.styleTag = styleTag;
    }


    /**
     * Mode 2 is checked first, then whether the answer has a thumbnail, and plain text comes last.
     * With no WendaConfig the fallbacks are 3, 3 and 9. For example, mode 0 with a thumbnail and a
     * null provider gives 3, and the same answer without a thumbnail gives 9.
     */
    private int resolveMaxLines(Answer answer) {
        // When PatchProxy reports support for this method, the result comes from
        // PatchProxy.accessDispatch and the code below does not run.
        if (PatchProxy.isSupport(new Object[]{answer}, this, patchRedirect, false, 23908, new Class[]{Answer.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{answer}, this, patchRedirect, false, 23908, new Class[]{Answer.class}, Integer.TYPE)).intValue();
        }
        if (mode == 2) {
            return styleProvider == null ? 3 : styleProvider.getMoreListAnswerTextMaxCount();
        } else if (answer.hasThumbImage()) {
            return styleProvider != null ? styleProvider.getAnswerImgTextMaxCount() : 3;
        } else {
            return styleProvider == null ? 9 : styleProvider.getAnswerTextMaxCount();
        }
    }

    private View.OnClickListener buildClickListener(Answer answer) {
        return null;
    }

    @Override
    public void bind(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 23907, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 23907, new Class[]{Object.class}, Void.TYPE);
        } else if (data instanceof Answer) {
            Resources resources = getView().getResources();
            final Answer answer = (Answer) data;
            // The app font size setting is used below as an index into
            // WDFontUtils.answerContentSizes, so it must lie within that array's bounds.
            int fontSize = AppData.getInstance4().getFontSize();

            int viewId = getView().getId();
            if (viewId == R.id.answer_user_avatar) {
                // A missing user still makes the image call, with an empty URL and the placeholder
                // color.
                getViewFinder().image(answer.mUser == null ? "" : answer.mUser.mAvatarUrl, R.color.image_placeholder).click(buildClickListener(answer));
                return;
            }

            if (viewId == R.id.answer_user_name) {
                // The name TextView is looked up from the whole item view so that the badge and
                // the top margin below can be set on it directly.
                TextView userNameTV = (TextView) getPresenter().itemView.findViewById(R.id.answer_user_name);
                if (answer.mUser != null && !TextUtils.isEmpty(answer.mUser.mUserName)) {
                    getViewFinder().text(answer.mUser.mUserName).click(buildClickListener(answer));
                } else {
                    // Falls back to the anonymous-user string resource when there is no user or
                    // the name is empty.
                    getViewFinder().setTextRes(R.string.anonymous_user);
                }
                // No user or an mIsVerify of 0 clears all compound drawables. Any other value puts
                // the verified badge in the third slot, which is the right end.
                if (answer.mUser == null || answer.mUser.mIsVerify == 0) {
                    userNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    userNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_badge, 0);
                }
                // The name gets a top margin of 8 when there is no intro line and 0 when there is
                // one.
                if (answer.mUser == null
                        || StringUtils.isEmpty(answer.mUser.mUserIntro)) {
                    ViewUtils.setTopMargin(userNameTV, 8.0F);
                } else {
                    ViewUtils.setTopMargin(userNameTV, 0.0F);
                }
                return;
            }

            if (viewId == R.id.answer_user_intro) {
                if (answer.mUser == null || TextUtils.isEmpty(answer.mUser.mUserIntro)) {
                    // INVISIBLE rather than GONE keeps the intro's space in the layout.
                    getViewFinder().visibility(View.INVISIBLE);
                } else {
                    getViewFinder().visible().text(answer.mUser.mUserIntro).click(buildClickListener(answer));
                }
                return;
            }
            if (viewId == R.id.answer_content_layout) {
                // No abstract, or empty abstract content, removes the whole content block with
                // GONE.
                if (answer.mAnswerAbstract == null || TextUtils.isEmpty(answer.mAnswerAbstract.mContent)) {
                    getViewFinder().gone();
                } else {
                    getViewFinder().visible();
                    MultiStyleTextView contentTV = (MultiStyleTextView) getView().findViewById(R.id.answer_content_text);
                    // The line limit depends on mode and on whether the answer has a thumbnail.
                    contentTV.setMaxLines(resolveMaxLines(answer));
                    // The literal second argument is the suffix. It shares the content's font size
                    // but gets its own text_suffix color.
                    contentTV.setTexts(answer.mAnswerAbstract.mContent, "全文");
                    contentTV.setContentTextSize(WDFontUtils.answerContentSizes[fontSize]);
                    contentTV.setSuffixTextSize(WDFontUtils.answerContentSizes[fontSize]);
                    contentTV.setContentTextColor(resources.getColor(R.color.text_primary));
                    contentTV.setSuffixTextColor(resources.getColor(R.color.text_suffix));
                }
                return;
            }

            if (viewId == R.id.answer_thumb_image) {
                // The first entry of mThumbImageList is read only when hasThumbImage is true.
                if (!answer.hasThumbImage()) {
                    getViewFinder().gone();
                } else {
                    getViewFinder().visible().setImage(answer.mAnswerAbstract.mThumbImageList.get(0), R.color.image_placeholder);
                }
                return;
            }

        }
    }
}
