/*
 * Scroll callback for the answer's web view. It passes each scroll offset to the fragment's
 * setTextSizeLevel and keeps the largest offset seen in the fragment's scroll info record.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.ScrollWebView;

public class ScrollProgressListener implements ScrollWebView.OnScrollChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    ScrollProgressListener(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(int scrollTop) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollTop)}, this, changeQuickRedirect, false, 23664, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollTop)}, this, changeQuickRedirect, false, 23664, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs before the holder check, so it sees every offset even when no holder or bottom bar
        // exists.
        presenter.setTextSizeLevel(scrollTop);

        if (presenter.articleHolder == null || presenter.articleHolder.bottomBar == null) {
            return;
        }

        AnswerDetailFragment.ScrollInfo info = presenter.getOrCreatePageInfo();
        if (info != null) {
            // Keeps a running maximum: offsets 120, 400 and then 250 leave maxScrollHeight at 400.
            // If getOrCreatePageInfo returns null, the update is skipped.
            info.maxScrollHeight = Math.max(info.maxScrollHeight, scrollTop);
        }

    }
}
