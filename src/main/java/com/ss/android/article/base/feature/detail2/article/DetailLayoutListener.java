/*
 * On each global layout, measures the vertical span of the detail scroll view in window
 * coordinates and stores its top and bottom in the fragment's locationBuffer. It unregisters
 * itself once that span has positive height.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 布局监听
 */
public class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailLayoutListener(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7536, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7536, new Class[0], Void.TYPE);
        } else if (detailFragment.viewHolder != null && detailFragment.viewHolder.relatedList != null) {
            // The buffer is allocated once and reused on later passes.
            if (detailFragment.locationBuffer == null) {
                detailFragment.locationBuffer = new int[2];
            }

            int[] loc = new int[2];
            detailFragment.viewHolder.scrollView.getLocationInWindow(loc);
            // For example, a top of 120 and a height of 800 store [120, 920].
            detailFragment.locationBuffer[0] = loc[1];
            detailFragment.locationBuffer[1] = loc[1] + detailFragment.viewHolder.scrollView.getHeight();
            // A zero-height view gives equal values, so the listener stays for the next layout
            // pass.
            if (detailFragment.locationBuffer[0] < detailFragment.locationBuffer[1]) {
                // Removal goes through relatedList's observer, so this stops further calls only if
                // the listener was added there.
                detailFragment.viewHolder.relatedList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        }
    }
}
