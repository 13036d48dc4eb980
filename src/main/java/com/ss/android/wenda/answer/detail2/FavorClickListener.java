/*
 * Click handler that records on the app object that the user has interacted, then opens the
 * fragment's comment list. It matches ActionButtonClickListener except for the interaction flag.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FavorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    FavorClickListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23671, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23671, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The flag is set before the list opens, so it is already true by the time openCommentList
        // runs.
        presenter.app.setInteracted(true);
        presenter.openCommentList();
    }
}
