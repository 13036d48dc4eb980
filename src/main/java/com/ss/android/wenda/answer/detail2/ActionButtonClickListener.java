/*
 * Click handler that sends any tap on its view to the answer detail fragment's openCommentList. It
 * keeps no state beyond the fragment reference it receives when it is built.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    ActionButtonClickListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports a redirect registered in changeQuickRedirect, the call goes there
        // instead and the comment list is not opened by this body.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23665, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23665, new Class[]{View.class}, Void.TYPE);
            return;
        }
        presenter.openCommentList();
    }
}
