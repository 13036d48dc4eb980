/*
 * Wakes the scroll view's scroll bars at most once per 16 ms of animation time, however often
 * refresh is called.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拖拽滑行时更新ScrollBar
 *
 */
public class ScrollBarRefresher implements Refreshable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last refresh that woke the bars; starts at 0.
     */
    long lastFrameTime;
    final DetailScrollView scrollView;

    ScrollBarRefresher(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0],
                    Void.TYPE);
            return;
        }
        long currentFrameTime = AnimationUtils.currentAnimationTimeMillis();
        // Example: with the last refresh at 100 ms, a call at 110 ms is skipped (10 < 16), and one
        // at 120 ms runs and stores 120.
        if (currentFrameTime - lastFrameTime >= 16L) {
            lastFrameTime = currentFrameTime;
            scrollView.awakenScrollBars();
        }
    }
}
