/*
 * Loads a URL into a WebView through a loader chosen once, when the class is initialized, from the
 * SDK level: KitKat and later get JsWebViewLoader, older releases LegacyWebViewLoader. Both
 * loaders ignore a null WebView and discard any exception from the load. The newer loader runs
 * javascript: URLs with evaluateJavascript and falls back to loadUrl otherwise.
 */
package com.ss.android.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewUtils {
    /**
     * Fixed for the life of the process by the static block; loadUrl always delegates to it.
     */
    static LegacyWebViewLoader loader;
    public static ChangeQuickRedirect quickRedirect;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loader = new JsWebViewLoader();
        } else {
            loader = new LegacyWebViewLoader();
        }
    }

    public static void loadUrl(WebView webView, String urlStr) {
        if (PatchProxy.isSupport(new Object[]{webView, urlStr}, null, quickRedirect, true, 15176, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, urlStr}, null, quickRedirect, true, 15176, new Class[]{WebView.class, String.class}, Void.TYPE);
        } else {
            loader.loadUrl(webView, urlStr);
        }
    }

    private static class LegacyWebViewLoader {
        public static ChangeQuickRedirect quickRedirect;

        private LegacyWebViewLoader() {
        }

        public void loadUrl(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 15177, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 15177, new Class[]{WebView.class, String.class}, Void.TYPE);
            } else if (webView != null) {
                try {
                    webView.loadUrl(url);
                } catch (Throwable e) {
                }
            }
        }
    }

    @TargetApi(19)
    private static class JsWebViewLoader extends LegacyWebViewLoader {
        public static ChangeQuickRedirect quickRedirect;

        private JsWebViewLoader() {
            super();
        }

        @Override
        public void loadUrl(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect, false, 15178, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect, false, 15178, new Class[]{WebView.class, String.class}, Void.TYPE);
            } else if (webView != null) {
                boolean evaluated = false;
                // Only URLs that start with the exact, case-sensitive prefix javascript: are
                // evaluated, with no result callback; a null URL skips this branch.
                if (url != null && url.startsWith("javascript:")) {
                    try {
                        webView.evaluateJavascript(url, null);
                        evaluated = true;
                    } catch (Throwable e) {
                        if (e instanceof IllegalStateException) {
                        }
                    }
                }
                // loadUrl runs for every other URL and also when evaluateJavascript threw, so a
                // script that could not be evaluated is still loaded the older way.
                if (!evaluated) {
                    try {
                        webView.loadUrl(url);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }
}
