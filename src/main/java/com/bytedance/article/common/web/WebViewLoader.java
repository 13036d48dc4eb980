package com.bytedance.article.common.web;

import android.webkit.WebView;

import java.util.Map;

/**
 * Loads a page into a web view with extra request headers (none when the map is empty).
 */
public class WebViewLoader {
    public static void loadUrl(String url, WebView webView, Map<String, String> headers) {
        if (webView == null || url == null) {
            return;
        }
        if (headers == null || headers.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }
}
