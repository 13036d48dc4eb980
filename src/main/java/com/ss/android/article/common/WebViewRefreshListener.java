/*
 * Reloads the current page of the SSWebView wrapped by a pull-to-refresh container whenever a
 * refresh is triggered.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public final class WebViewRefreshListener implements PullToRefreshBase.OnRefreshListener<SSWebView> {
    public static ChangeQuickRedirect patchRedirect;

    WebViewRefreshListener() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<SSWebView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 13118, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, 13118, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            // Reloading restarts WebView progress reports. Ending the refresh state is left to
            // whatever watches that progress, such as RefreshWebChromeClient.
            refreshView.getRefreshableView().reload();
        }
    }
}
