/*
 * Forwards WebView page events (start, finish, errors, history updates, resource loads and URL
 * navigation) to a DetailWebChromeHandler held through a WeakReference. Each callback fetches the
 * handler first and skips forwarding once it has been collected. Each overridden callback also
 * lets a patch in quickRedirect take the call through PatchProxy before its own body runs.
 * doUpdateVisitedHistory keeps per-view state in WebView tags: a URL whose arrival clears
 * back/forward history once, and a flag showing the view has already reported a history update.
 * currentUrl is stored here for subclasses such as CacheWebViewClient.
 */
package com.ss.android.article.base.feature.detail.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.BrowserWebViewClient;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.feature.detail2.DetailWebChromeHandler;
import com.ss.android.resource.values.ResId;
import com.ss.android.newmedia.util.AppUtil;

import java.lang.ref.WeakReference;

public class DetailWebViewClient extends BrowserWebViewClient {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Weak, so this client does not keep the handler reachable; get() can return null in any
     * callback, and each use here checks for that.
     */
    protected final WeakReference<DetailWebChromeHandler> listener;
    /**
     * Volatile because setCurrentUrl writes it and CacheWebViewClient.shouldInterceptRequest reads
     * it, and WebView calls that method off the UI thread; it stays null until setCurrentUrl runs.
     */
    protected volatile String currentUrl;

    public DetailWebViewClient(DetailWebChromeHandler detailWebchromeClient) {
        this.listener = new WeakReference<>(detailWebchromeClient);
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        if (PatchProxy.isSupport(new Object[]{webView, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7146, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7146, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.doUpdateVisitedHistory(webView, url, isReload);
        if (Logger.isDebug()) {
            Logger.debug("MyWebViewClient", "doUpdateVisitedHistory " + url + " " + isReload);
        }
        AppUtil.logWebView(webView, "MyWebViewClient", "updateHistory");
        String originalUrl = webView.getOriginalUrl();
        // When the view's original URL equals the URL stored under tag_clear_history_url, history
        // is cleared, but only if there is something to go back or forward to. The tag is then
        // reset to null, so each stored URL triggers at most one clear.
        if (originalUrl != null && originalUrl.equals(webView.getTag(ResId.tag_clear_history_url))) {
            if (webView.canGoBack() || webView.canGoForward()) {
                webView.clearHistory();
            }
            webView.setTag(ResId.tag_clear_history_url, null);
            AppUtil.logWebView(webView, "MyWebViewClient", "updateHistory-clear");
        }
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        // The flag is read before it is set below, so the first call on a view sees null and
        // passes true as the last argument. The identity test works because only Boolean.TRUE is
        // ever stored under this tag here.
        Object tag = webView.getTag(ResId.tag_history_updated);
        if (detailWebChromeHandler != null) {
            // last argument is true only for the first history update of this view
            detailWebChromeHandler.onPageLoad(webView, url, isReload, tag != Boolean.TRUE);
        }
        // Set whether or not a handler received the call, so only the first update of a view can
        // ever be reported as the first.
        webView.setTag(ResId.tag_history_updated, Boolean.TRUE);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 7141, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 7141, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            if (!CommonUtils.isHttpUrl(url)) {
                Logger.info("MyWebViewClient", "onLoadResource " + url);
            }
        }
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        ArticleJsBridge article = detailWebChromeHandler != null ? detailWebChromeHandler.getArticle() : null;
        // Every loaded resource URL, http or not, goes to the article's JS bridge. Any exception
        // the bridge throws is caught and dropped, so resource loading carries on.
        if (article != null) {
            try {
                article.handleBridgeUrl(url);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 7145, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 7145, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        // The base client handles the event before the handler hears of it; onPageStarted and
        // onReceivedError keep the same order.
        super.onPageFinished(webView, url);
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        if (detailWebChromeHandler != null) {
            detailWebChromeHandler.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{webView, url, bitmap}, this, quickRedirect, false, 7142, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, bitmap}, this, quickRedirect, false, 7142, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        if (detailWebChromeHandler != null) {
            detailWebChromeHandler.onPageStarted(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, quickRedirect, false, 7144, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, quickRedirect, false, 7144, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        if (detailWebChromeHandler != null) {
            detailWebChromeHandler.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (PatchProxy.isSupport(new Object[]{webView, new Float(oldScale), new Float(newScale)}, this, quickRedirect, false, 7147, new Class[]{WebView.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Float(oldScale), new Float(newScale)}, this, quickRedirect, false, 7147, new Class[]{WebView.class, Float.TYPE, Float.TYPE}, Void.TYPE);
        } else {
            super.onScaleChanged(webView, oldScale, newScale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 7143, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 7143, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        DetailWebChromeHandler detailWebChromeHandler = this.listener.get();
        // The handler decides whether the WebView skips this URL; without a handler, false lets
        // the WebView load the URL itself.
        if (detailWebChromeHandler != null) {
            return detailWebChromeHandler.shouldInterceptUrl(webView, url);
        }
        return false;
    }
}
