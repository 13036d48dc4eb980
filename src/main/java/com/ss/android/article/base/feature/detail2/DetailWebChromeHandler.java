/*
 * Declares the callbacks a detail page's web view forwards: page start, load, finish, progress and
 * errors, console messages, custom views and url interception, plus text lookups that return a
 * DownloadResponse and access to the JS bridge through getArticle.
 */
package com.ss.android.article.base.feature.detail2;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.newmedia.dialog.DownloadResponse;

public interface DetailWebChromeHandler {
    DownloadResponse onText(String url);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedError(WebView webView, int errorCode, String errorMsg, String description);

    void onPageLoad(WebView view, String url, boolean isCache, boolean isError);

    void onPageFinished(WebView view, String url);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void clearState();

    void onPageStarted(WebView view, String url);

    boolean shouldInterceptUrl(WebView view, String url);

    ArticleJsBridge getArticle();
}
