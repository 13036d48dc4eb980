package com.ss.android.newmedia.webview;

import android.webkit.WebViewClient;

/**
 * Base of the app's web view clients.
 */
public class BaseWebViewClient extends WebViewClient {
}
