/*
 * Gives the browser component its WebView client and event callback. Each getter first asks
 * PatchProxy whether a redirect exists and, if so, returns the accessDispatch result cast to the
 * expected type. Otherwise it builds a new BrowserWebViewClient or BrowserCallbackImpl on that
 * call.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.BrowserComponentProvider;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;

public class BrowserProvider implements BrowserComponentProvider {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    BrowserProvider(ArticleApplication application) {
        this.application = application;
    }

    @Override public android.webkit.WebViewClient getWebViewClient() {
        // A new client is created on every call, so callers that need one shared client must keep
        // their own reference.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13983, new Class[0], android.webkit.WebViewClient.class) ? (android.webkit.WebViewClient) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13983, new Class[0], android.webkit.WebViewClient.class) : new BrowserWebViewClient();
    }

    @Override public com.ss.android.newmedia.activity.browser.BrowserEvent getBrowserEvent() {
        // As with the client, each call returns a new callback object with no state carried
        // between calls.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13984, new Class[0], com.ss.android.newmedia.activity.browser.BrowserEvent.class) ? (com.ss.android.newmedia.activity.browser.BrowserEvent) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13984, new Class[0], com.ss.android.newmedia.activity.browser.BrowserEvent.class) : new BrowserCallbackImpl();
    }
}
