package com.bytedance.common.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.common.app.WebViewUtils;

/**
 * The detail page's web view helper: destroy/pause of {@link WebViewUtils}, the page scale, and
 * the layer the web view draws in (hardware unless the page turns it off).
 */
public class WebViewHelper extends WebViewUtils {
    private boolean layerEnabled = true;

    private WebViewHelper() {
    }

    /** A helper to set up one web view. */
    public static WebViewHelper getInstance(Context context) {
        return new WebViewHelper();
    }

    public WebViewHelper setLayerEnabled(boolean enabled) {
        this.layerEnabled = enabled;
        return this;
    }

    public void attach(WebView webView) {
        if (webView != null) {
            webView.setLayerType(layerEnabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** Css pixels to view pixels of the page shown. */
    @SuppressWarnings("deprecation")
    public static float getScale(WebView webView) {
        return webView == null ? 1f : webView.getScale();
    }
}
