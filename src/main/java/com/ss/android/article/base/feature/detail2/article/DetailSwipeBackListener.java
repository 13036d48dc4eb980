package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

/**
 * Turns a swipe-back gesture into the fragment's back handling, setting backGesture before
 * onBackPressed2 runs. Forward swipes are left unhandled.
 */
public class DetailSwipeBackListener implements SwipeOverlayFrameLayout.SwipeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailSwipeBackListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }


    @Override
    public boolean onSwipeBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7531, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7531, new Class[0], Boolean.TYPE);
        } else {
            detailFragment.backGesture = true;
            detailFragment.onBackPressed2();
            // Always reports the swipe as consumed once the back handling has run.
            return true;
        }
    }

    @Override
    public boolean onSwipeForward() {
        return false;
    }
}
