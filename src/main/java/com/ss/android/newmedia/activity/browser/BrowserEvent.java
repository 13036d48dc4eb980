/*
 * Callbacks exposing a browser page's WebView, active state, and load and navigation controls.
 */
package com.ss.android.newmedia.activity.browser;

import android.webkit.WebView;

public interface BrowserEvent {
    public boolean isActive();
    public WebView getWebView();
    public void reload();
    public void stopLoading();
    public void setNavigationEnabled(boolean enabled);
}
