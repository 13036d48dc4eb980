/*
 * Ends the refresh state of a PullToRefreshSSWebView once its page has loaded, by watching WebView
 * progress reports.
 */
package com.ss.android.article.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect patchRedirect;
    final PullToRefreshSSWebView refreshView;

    RefreshWebChromeClient(PullToRefreshSSWebView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 13119, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 13119, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (newProgress == 100) {
            refreshView.onRefreshComplete();
        }
    }
}
