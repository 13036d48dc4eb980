package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Pauses and destroys web views the way the app's pages need it.
 */
public class WebViewUtils {
    /** Stops the web view, takes it out of its parent and frees it. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.stopLoading();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable ignored) {
            // a web view that is already gone
        }
    }

    /** Pauses the web view; when its activity is finishing, the page's timers stop too. */
    public static void pauseWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.onPause();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                webView.pauseTimers();
            }
        } catch (Throwable ignored) {
            // a web view that is already gone
        }
    }
}
