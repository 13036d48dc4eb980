/*
 * Treats 95% load progress as done. It cancels the pending show of the extend-link loading view
 * and hides that view if it is visible, matching what LinkWebViewClient does on page finish.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoExtendLinkActivity activity;

    ProgressWebChromeClient(VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 8483, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 8483, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onProgressChanged(view, newProgress);
        // Every callback at or above 95 repeats this, and the GONE check limits pauseRefresh to
        // the first; e.g. 80 leaves the view alone, while 96 removes the task and hides it.
        if (newProgress >= 95) {
            this.activity.handler.removeCallbacks(this.activity.delayedTask);
            if (this.activity.loadingView.getVisibility() != View.GONE) {
                this.activity.loadingView.pauseRefresh();
                this.activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
