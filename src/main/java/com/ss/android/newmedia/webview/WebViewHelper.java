package com.ss.android.newmedia.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.WebViewUtils;

import org.json.JSONObject;

/**
 * Sets up the detail pages' web views and the scripts they are given after a page has loaded.
 */
public class WebViewHelper {
    private boolean layerEnabled = true;

    public static WebViewHelper getInstance(Context context) {
        return new WebViewHelper();
    }

    /**
     * Whether the web view draws on a hardware layer; without it, it draws in software.
     */
    public WebViewHelper setLayerEnabled(boolean enabled) {
        this.layerEnabled = enabled;
        return this;
    }

    /**
     * Gives the web view the settings the pages need (scripts, DOM storage, wide view port) and its
     * layer.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void attach(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setLayerType(layerEnabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The script url that loads the ad action-log script (scriptUrl) with the ad's cid; null
     * without a script url or ad.
     */
    public static String buildCidUrl(String scriptUrl, long adId) {
        if (StringUtils.isEmpty(scriptUrl) || adId <= 0) {
            return null;
        }
        String src = Uri.parse(scriptUrl).buildUpon()
                .appendQueryParameter("cid", String.valueOf(adId)).build().toString();
        return "javascript:(function(){var s=document.createElement('script');s.src="
                + JSONObject.quote(src) + ";document.body.appendChild(s);})()";
    }

    /**
     * Runs the app's script for web (not transcoded) articles in the loaded page.
     */
    public static void injectWebViewData(WebView webView, String script, boolean isWebArticle) {
        if (webView == null || !isWebArticle || StringUtils.isEmpty(script)) {
            return;
        }
        WebViewUtils.loadUrl(webView, script.startsWith("javascript:") ? script : "javascript:" + script);
    }
}
