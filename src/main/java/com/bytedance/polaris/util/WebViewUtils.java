/*
 * Tears down a WebView. replaceWithSnapshot, when the hosting Activity is finishing, loads a blank
 * page and, if screenshotMode is above 0, covers the window with an ImageView showing a copy of
 * its current content. destroyWebView clears the clients, removes the view from its parent and
 * destroys it. screenshotMode is shared static state set through setScreenshotMode. Both methods
 * first let PatchProxy divert the call through quickRedirect.
 */
package com.bytedance.polaris.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

/**
 * WebView工具类
 */
public class WebViewUtils {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds exact device model strings, filled once by the static initializer below; HashSet
     * lookups are case-sensitive.
     */
    static final HashSet<String> huaweiModels = new HashSet();
    static final HashSet<String> zteModels;

    /**
     * webview快照开关，大于0时开启
     */
    private static int screenshotMode = -1;

    public static void setScreenshotMode(int mode) {
        // Any value above 0 enables the snapshot overlay in replaceWithSnapshot; 0 and the default
        // -1 leave it off.
        screenshotMode = mode;
    }

    static {
        huaweiModels.add("HUAWEI C8812");
        huaweiModels.add("HUAWEI C8812E");
        huaweiModels.add("HUAWEI C8825D");
        huaweiModels.add("HUAWEI U8825D");
        huaweiModels.add("HUAWEI C8950D");
        huaweiModels.add("HUAWEI U8950D");

        zteModels = new HashSet();
        zteModels.add("ZTE V955");
        zteModels.add("ZTE N881E");
        zteModels.add("ZTE N881F");
        zteModels.add("ZTE N880G");
        zteModels.add("ZTE N880F");
        zteModels.add("ZTE V889F");
    }


    /**
     * Activity正在关闭时加载空白页；开启快照时，用当前内容的截图盖住页面。
     *
     * @param context
     * @param webView
     */
    public static void replaceWithSnapshot(final Context context, final WebView webView) {
        if (PatchProxy.isSupport(new Object[]{context, webView}, null, quickRedirect, true, 3957, new Class[]{Context.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, webView}, null, quickRedirect, true, 3957, new Class[]{Context.class, WebView.class}, Void.TYPE);
            return;
        }
        // Non-Activity contexts are ignored, because the finishing check below needs an Activity.
        if (context == null || webView == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Does nothing unless the Activity is already finishing, so a call during normal use
        // leaves the page intact.
        if (!activity.isFinishing()) {
            return;
        }
        try {
            WebViewHelper.loadUrl(webView, "about:blank");
            if (screenshotMode > 0) {
                final View root = webView.getRootView();
                if (root instanceof ViewGroup) {
                    // The first child of the root view is captured; if it is missing or has no
                    // drawing cache, the resulting exception is swallowed by the catch below and
                    // no overlay is added.
                    View content = ((ViewGroup) root).getChildAt(0);
                    content.setDrawingCacheEnabled(true);
                    // The bitmap is copied before the cache is disabled, because disabling the
                    // drawing cache discards it.
                    Bitmap cache = Bitmap.createBitmap(content.getDrawingCache());
                    content.setDrawingCacheEnabled(false);
                    ImageView sp = new ImageView(activity);
                    sp.setImageBitmap(cache);
                    sp.setVisibility(View.VISIBLE);
                    ((ViewGroup) root).addView(sp, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                }
            }


        } catch (Exception e) {

        }
    }

    public static void destroyWebView(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, null, quickRedirect, true, 3958, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, quickRedirect, true, 3958, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        if (webView == null) {
            return;
        }
        // The clients are cleared first so the WebView stops delivering callbacks to them during
        // teardown.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        ViewParent parent = webView.getParent();
        // destroy runs only inside this branch, after removal from a ViewGroup parent, since
        // Android expects destroy to follow removal from the view hierarchy.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
            try {
                // Any Throwable from destroy is swallowed.
                webView.destroy();
            } catch (Throwable ignored) {

            }

        }
    }
}
