/*
 * Watches global layout passes for changes in the root view's height. On a change it sets the
 * scroll layout's maximum offset to the new height, asks the host to reapply its bottom offset and
 * shifts the scroll position to follow the change.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;

/**
 * 布局监听事件处理类
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProfileHeaderPresenter owner;
    /**
     * Height handled on the last change; 0 means no height has been handled yet.
     */
    private int lastHeight;

    LayoutChangeListener(ProfileHeaderPresenter owner) {
        this.owner = owner;
        this.lastHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = owner.rootView.getHeight();
        // Global layout fires often, so the work runs only when the height really changed.
        if (this.lastHeight != rootHeight) {
            owner.scrollLayout.setMaxOffset(rootHeight);
            if (owner.host != null) {
                owner.host.applyBottomOffset();
            }

            // Clears the left, top and right padding and keeps the current bottom padding.
            owner.scrollLayout.setPadding(0, 0, 0, owner.scrollLayout.getPaddingBottom());
            // On the first measured height the scroll layout is put in its open state.
            if (this.lastHeight == 0) {
                owner.scrollLayout.setToOpen();
            }

            // When the root grows, the layout scrolls by the negative difference, e.g. 800 to 1000
            // scrolls by -200.
            if (rootHeight > this.lastHeight && this.lastHeight > 0) {
                owner.scrollLayout.scrollBy(0, this.lastHeight - rootHeight);
            }
            if (rootHeight < this.lastHeight && this.lastHeight > 0) {
                int scrollY = Math.abs(owner.scrollLayout.getScrollY());
                // When it shrinks, the shift is capped at the scroll distance minus 44dp: with
                // scrollY 300, 44dp at 132px and a 200px shrink, min(168, 200) gives 168.
                int offset = (int) (scrollY - ViewUtils.dip2Px(owner.activity, 44.0f));
                owner.scrollLayout.scrollBy(0, Math.min(offset, this.lastHeight - rootHeight));
            }
            this.lastHeight = rootHeight;
        }
    }
}
