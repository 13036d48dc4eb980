/*
 * Click handler that forwards a retry to the host bottom bar's adMenu, but only when that menu is
 * an AnswerDetailFragment.AnswerActionView. Any other menu type leaves the click without effect.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnswerViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * host.articleHolder is read without a null check, so it must be set before a click arrives.
     */
    final AnswerDetailFragment host;

    AnswerViewClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23678, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23678, new Class[]{View.class}, Void.TYPE);
        } else if (host.articleHolder.adMenu instanceof AnswerDetailFragment.AnswerActionView) {
            ((AnswerDetailFragment.AnswerActionView) host.articleHolder.adMenu).onRetry();
        }
    }
}
