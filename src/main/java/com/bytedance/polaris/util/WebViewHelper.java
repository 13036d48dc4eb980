/*
 * Loads a URL into a WebView with a strategy chosen once in a static initializer. On KitKat and
 * later, javascript: URLs run through evaluateJavascript and fall back to loadUrl if that throws.
 * On older releases, every URL goes to loadUrl. Both loaders ignore a null WebView and catch any
 * Throwable from the load, so callers get no sign of failure.
 */
package com.bytedance.polaris.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Chosen once when the class is initialized; the loaders have no instance fields, so one
     * instance serves every call.
     */
    static PlainUrlLoader loader;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loader = new JsEvaluatingLoader();
        } else {
            loader = new PlainUrlLoader();
        }
    }

    public static void loadUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, null, quickRedirect, true, 3935, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, null, quickRedirect, true, 3935, new Class[]{WebView.class, String.class}, Void.TYPE);
        } else {
            loader.loadUrl(webView, url);
        }
    }

    private static class PlainUrlLoader {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Base strategy: plain loadUrl for any URL, with failures discarded.
         */
        public void loadUrl(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 3936, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 3936, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            if (webView == null) {
                return;
            }
            try {
                webView.loadUrl(url);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Created only on API 19 and later, the level evaluateJavascript needs.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class JsEvaluatingLoader extends PlainUrlLoader {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void loadUrl(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 3937, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 3937, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            if (webView == null) {
                return;
            }
            // Stays false for null URLs, for URLs without the javascript: prefix and when
            // evaluateJavascript throws, which sends all of them to loadUrl.
            boolean isLoaded = false;
            if (url != null && url.startsWith("javascript:")) {
                try {
                    webView.evaluateJavascript(url, null);
                    isLoaded = true;
                } catch (Throwable e) {
                    if (e instanceof IllegalStateException) {
                        //ignore, just mark isLoaded as false
                    }
                }
            }
            // Fallback path: a javascript: URL whose evaluation threw is still passed to loadUrl.
            if (!isLoaded) {
                try {
                    webView.loadUrl(url);
                } catch (Throwable e) {
                }
            }
        }
    }
}
