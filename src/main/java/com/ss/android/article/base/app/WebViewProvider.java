/*
 * Supplies the app's browser components to the shared browser code. Each call creates a fresh
 * BrowserWebViewClient or BrowserCallbackImpl, so web views do not share client or event state
 * through this provider.
 */
package com.ss.android.article.base.app;

import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.BrowserComponentProvider;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;
import com.ss.android.newmedia.activity.browser.BrowserEvent;

public class WebViewProvider implements BrowserComponentProvider {
    public static ChangeQuickRedirect patchRedirect;
    final BaseApplication owner;

    WebViewProvider(BaseApplication paramBaseApplication) {
        this.owner = paramBaseApplication;
    }

    @Override
    public WebViewClient createWebViewClient() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6127, new Class[0], WebViewClient.class)) {
            return (WebViewClient) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6127, new Class[0], WebViewClient.class);
        }
        // A new client on each call unless a patch redirect supplies one; keeping it is up to the
        // caller.
        return new BrowserWebViewClient();
    }

    @Override
    public BrowserEvent createBrowserEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6128, new Class[0], BrowserEvent.class)) {
            return (BrowserEvent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6128, new Class[0], BrowserEvent.class);
        }
        // Likewise a new event handler on each call, not a shared instance.
        return new BrowserCallbackImpl();
    }
}
