package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.FullscreenVideoFrame;

/**
 * Hands the fullscreen video frame's exit event to the fragment's onHideCustomView, so leaving
 * fullscreen from the frame takes the same path as hiding a custom view.
 */
public class DetailFullscreenFrameListener implements FullscreenVideoFrame.OnExitListener {
	public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailFullscreenFrameListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7530, new Class[0], Void.TYPE);
        } else {
            // Runs every time the frame reports an exit; this listener keeps no state of its own.
            detailFragment.onHideCustomView();
        }
    }
}
