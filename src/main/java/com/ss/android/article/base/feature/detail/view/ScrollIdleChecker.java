/*
 * Polls the scroll view until its scrollY stops changing, then reports the stop once to the idle
 * listener.
 */
package com.ss.android.article.base.feature.detail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检测滚动是否已停止, 未停止时延迟后再次检测
 *
 */
public class ScrollIdleChecker implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailScrollView scrollView;

    ScrollIdleChecker(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7116, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7116, new Class[0],
                    Void.TYPE);
            return;
        }
        // Example: with lastScrollY 300 and scrollY 340, 340 is stored and the check reposts; if
        // the next run still sees 340, scrolling ends.
        if (scrollView.lastScrollY == scrollView.getScrollY()) {
            // With no idle listener, scrolling stays unchanged and polling stops.
            if (scrollView.scrollIdleListener != null) {
                scrollView.scrolling = false;
                scrollView.scrollIdleListener.onScrollStop();
            }
        } else {
            scrollView.lastScrollY = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.idleCheckRunnable, scrollView.idleCheckDelay);
        }
    }
}
