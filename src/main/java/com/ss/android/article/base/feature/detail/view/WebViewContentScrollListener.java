/*
 * Moves an outer scroll offset into the web view when its content scrolls down, so the scroll view
 * returns to the top.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.MyWebViewV9;

/**
 * 负责webView内部collapsable view的滚动控制
 *
 */
public class WebViewContentScrollListener implements MyWebViewV9.OnContentScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailScrollView scrollView;

    WebViewContentScrollListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onWebContentScrolled(int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{dx, dy}, this, changeQuickRedirect, false, 7113,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dx, dy}, this, changeQuickRedirect, false,
                    7113, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // Acts only for downward scrolls with sync on, a visible web view and layoutMode 1.
        if ((dy > 0) && scrollView.syncWebViewScroll
                && scrollView.webView != null && scrollView.webView.getVisibility() == View.VISIBLE
                && scrollView.layoutMode == 1) {
            int view_pager_y = scrollView.getScrollY();
            if (view_pager_y > 0 && view_pager_y < scrollView.getWebViewHeight()) {
                // Example: with scrollY 120, a dy of 50 scrolls the web view by 50, and a dy of
                // 200 scrolls it by 120. Either way, the outer view then goes to 0.
                if (dy >= view_pager_y) {
                    scrollView.webView.scrollBy(0, view_pager_y);
                } else {
                    scrollView.webView.scrollBy(0, dy);
                }
                scrollView.scrollTo(0, 0);
            }
            // Runs whenever the outer checks pass, even when no offset was moved.
            scrollView.webView.setDetectContentSize(false);
        }
    }
}
