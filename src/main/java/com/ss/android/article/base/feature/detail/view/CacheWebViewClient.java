/*
 * Serves the article page itself from memory instead of the network. shouldInterceptRequest
 * accepts only http URLs that match the page URL stored through setCurrentUrl in
 * DetailWebViewClient. It asks the weakly held DetailWebChromeHandler for that text through onText
 * and wraps a successful body in a WebResourceResponse. Any other request, a collected handler or
 * a failed lookup returns null, so the WebView loads the URL itself. setCurrentUrl must run before
 * the page loads; while currentUrl is null, no request matches.
 */
package com.ss.android.article.base.feature.detail.view;

import android.annotation.TargetApi;
import android.util.Pair;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailWebChromeHandler;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.dialog.DownloadResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

@TargetApi(11)
public class CacheWebViewClient extends DetailWebViewClient {
    /**
     * Patch redirect for this class's own method, separate from the parent's quickRedirect; when
     * PatchProxy.isSupport accepts it, the call goes through PatchProxy.accessDispatch instead of
     * the body below.
     */
    public static ChangeQuickRedirect quickRedirect6;

    public CacheWebViewClient(DetailWebChromeHandler detailWebChromeHandler) {
        super(detailWebChromeHandler);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        boolean valid = false;
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, quickRedirect6, false, 7148, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{webView, url}, this, quickRedirect6, false, 7148, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        }
        WebResourceResponse webResourceResponse = null;
        if (!CommonUtils.isHttpUrl(url)) {
            return null;
        }
        String pageUrl = this.currentUrl;
        if (!url.equals(pageUrl)) {
            // also accept the page url followed by a fragment carrying "tt_font="
            int hashIndex = url.indexOf(35);
            if (hashIndex > 0) {
                int fontIndex = url.indexOf("tt_font=", hashIndex);
                if (fontIndex > hashIndex) {
                    valid = url.substring(0, fontIndex - 1).equals(pageUrl);
                }
            }
            if (!valid) {
                return null;
            }
        }
        if (Logger.isDebug()) {
            Logger.info("MyWebViewClientV11", "try interceptRequest " + url);
        }
        long currentTimeMillis = System.currentTimeMillis();
        DetailWebChromeHandler detailWebChromeHandler = this.listener != null ? this.listener.get() : null;
        DownloadResponse downloadResponse = detailWebChromeHandler != null ? detailWebChromeHandler.onText(url) : null;
        // Only a 200 response with a non-empty body is served; a missing handler, a null response
        // or an empty body leaves webResourceResponse null.
        if (downloadResponse == null || downloadResponse.code != 200 || downloadResponse.body == null || downloadResponse.body.length <= 0) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            // The parsed pair's first item becomes the MIME type; its second becomes the encoding
            // only if the JVM supports that charset, otherwise the encoding stays null, and with
            // no pair both stay null.
            Pair parseContentType = NetworkUtils2.parseContentType(downloadResponse.contentType);
            String mimeType = null;
            String encoding = mimeType;
            if (parseContentType != null) {
                mimeType = (String) parseContentType.first;
                if (!(parseContentType.second == null || !Charset.isSupported((String) parseContentType.second))) {
                    encoding = (String) parseContentType.second;
                }
            }
            webResourceResponse = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(downloadResponse.body));
        }
        if (Logger.isDebug()) {
            String tag = "MyWebViewClientV11";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("interceptRequest take ");
            stringBuilder.append(System.currentTimeMillis() - currentTimeMillis);
            stringBuilder.append(" ms ");
            stringBuilder.append(url);
            stringBuilder.append(" ");
            stringBuilder.append(webResourceResponse != null ? "hit memory cache" : "miss");
            Logger.info(tag, stringBuilder.toString());
        }
        return webResourceResponse;
    }
}
