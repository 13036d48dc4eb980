package com.ss.android.article.base.feature.app.browser;

import com.ss.android.newmedia.webview.BaseWebViewClient;

/**
 * The web view client of the browser pages and of the detail pages' web views (their base).
 */
public class BrowserWebViewClient extends BaseWebViewClient {
}
