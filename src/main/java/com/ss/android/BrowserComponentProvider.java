package com.ss.android;

import android.webkit.WebViewClient;

import com.ss.android.newmedia.activity.browser.BrowserEvent;

/**
 * Gives the browser screens the app's web view client and browser event handler. Implementers write
 * either the create* or the get* pair; each pair answers through the other.
 */
public interface BrowserComponentProvider extends BrowserDepend, IWebViewProvider {
    default WebViewClient createWebViewClient() {
        return getWebViewClient();
    }

    default BrowserEvent createBrowserEvent() {
        return getBrowserEvent();
    }

    default WebViewClient getWebViewClient() {
        return createWebViewClient();
    }

    default BrowserEvent getBrowserEvent() {
        return createBrowserEvent();
    }
}
