/*
 * Binder that feeds a MyWebViewV9's reporter index and scroll changes into its DetailScrollView.
 * Index changes are scaled by 0.6 and dropped while blockIndexChange is set; scroll changes always
 * pass through unchanged.
 */
package com.ss.android.article.base.feature.detail.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.MyWebViewV9;

/**
 * 将WebView的滚动事件转发给DetailScrollView
 *
 */
public class WebViewScrollListener implements DetailViewBinder<MyWebViewV9> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailScrollView scrollView;

    WebViewScrollListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void notifyIndexChanged(int reporterIndex) {
        if (PatchProxy.isSupport(new Object[]{reporterIndex}, this, changeQuickRedirect, false, 7112,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{reporterIndex}, this, changeQuickRedirect, false,
                    7112, new Class[]{int.class}, void.class);
            return;
        }
        // Blocked changes are discarded, not saved for later.
        if (!scrollView.blockIndexChange) {
            // The scaled value is truncated toward zero: 25 gives 15, 7 gives 4 (from 4.2), and 1
            // gives 0.
            scrollView.onIndexChanged((int) ((float) reporterIndex * 0.6F));
        }
    }

    @Override
    public void onScrollChanged(MyWebViewV9 webView, int index, boolean state, int sl,
                                int st) {
        // state is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{webView, index, new Byte(state ? (byte) 1 : (byte) 0), sl, st}, this,
                changeQuickRedirect, false, 7111, new Class[]{MyWebViewV9.class, int.class, boolean.class, int.class,
                int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, index, new Byte(state ? (byte) 1 : (byte) 0), sl, st},
                    this, changeQuickRedirect, false, 7111, new Class[]{MyWebViewV9.class, int.class, boolean.class,
                    int.class, int.class}, void.class);
            return;
        }
        // This is the same forward as the list binder's, so DetailScrollView receives both
        // children's scrolls through one method.
        scrollView.onChildScrollChanged(webView, index, state, sl, st);
    }
}
