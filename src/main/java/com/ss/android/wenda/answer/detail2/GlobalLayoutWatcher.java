/*
 * Layout listener that records the vertical window span of the fragment's scroll view in the
 * shared pageOffsets array, which AnswerScrollListener2 passes to the controller's exposure
 * update. It measures on each layout pass until the span is non-empty, then removes itself from
 * the related list's tree observer. It does nothing while the holder or its related list is null.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AnswerDetailFragment presenter;

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23666, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23666, new Class[0], Void.TYPE);
            return;
        }
        if (presenter.articleHolder == null || presenter.articleHolder.relatedList == null) {
            return;
        }
        // The array is created on first use and then reused; index 0 holds the top and index 1 the
        // bottom.
        if (presenter.pageOffsets == null) {
            presenter.pageOffsets = new int[2];
        }
        int[] location = new int[2];
        presenter.articleHolder.scrollView.getLocationInWindow(location);
        presenter.pageOffsets[0] = location[1];
        presenter.pageOffsets[1] = location[1] + presenter.articleHolder.scrollView.getHeight();
        // For example, a top of 200 and a height of 1000 give 200 and 1200, so the listener
        // removes itself. A height of 0 gives equal values, and it stays registered for the next
        // layout pass.
        if (presenter.pageOffsets[0] < presenter.pageOffsets[1]) {
            presenter.articleHolder.relatedList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    GlobalLayoutWatcher(AnswerDetailFragment presenter) {
        this.presenter = presenter;
    }
}
