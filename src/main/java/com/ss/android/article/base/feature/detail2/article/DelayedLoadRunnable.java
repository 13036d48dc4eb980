/*
 * Finishes a delayed page load for the fragment. Unless its host is finishing, it hides the
 * loading indicator. It then either hides the error view or shows the content container and the
 * activity's toolbar, depending on delayedVisible.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedLoadRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment fragment;

    DelayedLoadRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE);
            return;
        }

        // A finishing host gets no view changes at all, not even hiding the loading indicator.
        if (fragment.isHostFinishing()) {
            return;
        }

        fragment.hideLoading();
        // When delayedVisible is set, the page's own cover (the error view) goes instead of the
        // activity's.
        if (fragment.delayedVisible) {
            fragment.getErrorView().hide();
        } else {
            fragment.mContentContainer.setVisibility(View.VISIBLE);
            fragment.getDetailActivity().getToolBar().show();
        }
    }
}
