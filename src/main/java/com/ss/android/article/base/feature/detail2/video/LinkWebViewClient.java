/*
 * Shows the extend-link page's loading view only for slow loads. onPageStarted posts the
 * activity's delayedTask 350 ms out; onPageFinished removes that task and hides the loading view
 * if it is showing, so a page finishing within 350 ms never shows it. ProgressWebChromeClient does
 * the same hiding at 95% progress, and whichever fires first hides the view. Any SSL error cancels
 * the load.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkWebViewClient extends WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner of handler, delayedTask and loadingView, which all three callbacks share.
     */
    final VideoExtendLinkActivity activity;

    LinkWebViewClient(VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 8485, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 8485, new Class[]{WebView.class, String.class}, Void.TYPE);
            // Returning here skips the default handling once a replacement implementation has run.
            return;
        }
        super.onPageFinished(view, url);
        // Removing the pending task first stops it from showing the view again after the page is
        // done.
        this.activity.handler.removeCallbacks(this.activity.delayedTask);
        // The visibility check keeps pauseRefresh from running twice when the progress callback
        // has already hidden the view.
        if (this.activity.loadingView.getVisibility() != View.GONE) {
            this.activity.loadingView.pauseRefresh();
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 8484, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 8484, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // If another start arrives before the task runs, a second copy is queued; removeCallbacks
        // in onPageFinished clears every pending copy.
        super.onPageStarted(view, url, favicon);
        // Show the loading view only if the page takes a while to load
        this.activity.handler.postDelayed(this.activity.delayedTask, 350);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 8486, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 8486, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
        } else {
            // cancel stops the load for every SSL error, so such a page never proceeds.
            handler.cancel();
        }
    }
}
