/*
 * Chrome client for a detail page's WebView that forwards browser callbacks to a
 * DetailWebChromeHandler held through a weak reference. Each callback reads the handler afresh and
 * does nothing when it is null or has been collected. Console text goes to the handler's
 * ArticleJsBridge as a possible bridge URL, and geolocation prompts are shown and dismissed
 * through that bridge. Fullscreen views, progress and console messages go to the handler itself.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.article.base.feature.detail2.DetailWebChromeHandler;
import com.ss.android.newmedia.webview.BaseWebChromeClient;

import java.lang.ref.WeakReference;

public class DetailActivityWebHelper extends BaseWebChromeClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so the helper does not keep its handler alive; it may also hold null from the start,
     * which turns every forward into a no-op.
     */
    private WeakReference<DetailWebChromeHandler> hostRef;

    /**
     * Activity form: the handler is passed in directly and may be null.
     */
    public DetailActivityWebHelper(Activity activity, DetailWebChromeHandler proxi) {
        super(activity);
        hostRef = new WeakReference<>(proxi);
    }

    public DetailActivityWebHelper(Fragment fragment) {
        // Uses the fragment itself as the handler when it implements DetailWebChromeHandler,
        // otherwise null.
        this(fragment, fragment instanceof DetailWebChromeHandler ? (DetailWebChromeHandler) fragment : null);
    }

    public DetailActivityWebHelper(Fragment fragment, DetailWebChromeHandler proxi) {
        super(fragment);
        hostRef = new WeakReference<>(proxi);
    }

    @Override
    public void onConsoleMessage(String src, int line, String sourceId) {
        if (PatchProxy.isSupport(new Object[]{src, line, sourceId}, this, changeQuickRedirect, false,
                7135, new Class[]{String.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{src, line, sourceId}, this, changeQuickRedirect, false,
                    7135, new Class[]{String.class, int.class, String.class}, void.class);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("DetailActivity", src + " -- line " + line);
        }
        // Failures while reading the handler or while the bridge parses the text are swallowed, so
        // a malformed message cannot break the console callback.
        try {
            ArticleJsBridge bridge = null;
            DetailWebChromeHandler proxi = hostRef.get();
            if (proxi != null) {
                bridge = proxi.getArticle();
            }
            if (bridge != null) {
                bridge.handleBridgeUrl(src);
            }
        } catch (Exception e) {
            // DO NOT THROW EXCEPTION HERE
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage msg){
        if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                7136, new Class[]{ConsoleMessage.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                    7136, new Class[]{ConsoleMessage.class}, boolean.class);
        }
        DetailWebChromeHandler proxi = hostRef.get();
        boolean hanlded = false;
        if (proxi != null) {
            hanlded = proxi.onConsoleMessage(msg);
        }
        if (!hanlded) {
            hanlded = super.onConsoleMessage(msg);
        }
        return hanlded;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback){
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, changeQuickRedirect, false,
                7137, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, changeQuickRedirect, false,
                    7137, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class);
            return;
        }
        DetailWebChromeHandler proxi = hostRef.get();
        if(proxi != null){
            proxi.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView(){
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                7138, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    7138, new Class[]{}, void.class);
            return;
        }
        DetailWebChromeHandler proxi = hostRef.get();
        if(proxi != null){
            proxi.clearState();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        if(PatchProxy.isSupport(new Object[]{origin, callback}, this, changeQuickRedirect, false,
                7139, new Class[]{String.class, GeolocationPermissions.Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{origin, callback}, this, changeQuickRedirect, false,
                    7139, new Class[]{String.class, GeolocationPermissions.Callback.class}, void.class);
            return;
        }
        ArticleJsBridge bridge = null;
        DetailWebChromeHandler proxi = hostRef.get();
        if (proxi != null) {
            bridge = proxi.getArticle();
        }
        if (bridge != null) {
            bridge.showGeolocationDialog(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                7140, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    7140, new Class[]{}, void.class);
            return;
        }
        ArticleJsBridge bridge = null;
        DetailWebChromeHandler proxi = hostRef.get();
        if (proxi != null) {
            bridge = proxi.getArticle();
        }
        if (bridge != null) {
            bridge.dismissGeolocationDialog();
        }
    }

    public void onSelectionStart(WebView view){}

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (PatchProxy.isSupport(new Object[]{webView, progress}, this, changeQuickRedirect, false,
                7134, new Class[]{WebView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, progress}, this, changeQuickRedirect, false,
                    7134, new Class[]{WebView.class, int.class}, void.class);
            return;
        }
        DetailWebChromeHandler proxi = hostRef.get();
        if(proxi != null){
            proxi.onProgressChanged(webView, progress);
        }
    }

}
