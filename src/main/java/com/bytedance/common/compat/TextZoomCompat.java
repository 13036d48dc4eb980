/*
 * Sets a WebView's text size from a small integer level, choosing once by SDK level how the level
 * is applied. From API 14 the level becomes a percentage passed to setTextZoom. Earlier releases
 * map it to a WebSettings.TextSize constant instead. Both paths treat 1 as smaller, 3 as larger
 * and 4 as largest; any other value, including 2, means normal. setTextZoom offers the call to a
 * PatchProxy redirect before using the shared instance.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextZoomCompat {
    static TextZoomLegacy impl;

    public static ChangeQuickRedirect redirect;

    public static void setTextZoom(WebView webView, int level) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(level)}, null, redirect, true, 1558, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(level)}, null, redirect, true, 1558, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        impl.applyTextZoom(webView, level);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new TextZoomApi14();
        } else {
            impl = new TextZoomLegacy();
        }
    }

    private static class TextZoomLegacy {
        public static ChangeQuickRedirect redirect;

        private TextZoomLegacy() {
        }

        public void applyTextZoom(WebView webView, int level) {
            if (PatchProxy.isSupport(new Object[]{webView, new Integer(level)}, this, redirect, false, 1561, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(level)}, this, redirect, false, 1561, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Starts from NORMAL, so levels other than 1, 3 and 4, such as 0, 2 or 7, keep the
            // default size.
            WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
            if (level == 3) {
                textSize = WebSettings.TextSize.LARGER;
            } else if (level == 1) {
                textSize = WebSettings.TextSize.SMALLER;
            } else if (level == 4) {
                textSize = WebSettings.TextSize.LARGEST;
            }
            webView.getSettings().setTextSize(textSize);
        }
    }

    @TargetApi(14)
    private static class TextZoomApi14 extends TextZoomLegacy {
        public static ChangeQuickRedirect apiRedirect;

        private TextZoomApi14() {
            super();
        }

        @Override
        public void applyTextZoom(WebView webView, int level) {
            // Assigned before the redirect check but read only on the unpatched path. 100 is the
            // normal zoom for levels other than 1, 3 and 4.
            int zoomPercent = 100;
            if (PatchProxy.isSupport(new Object[]{webView, new Integer(level)}, this, apiRedirect, false, 1562, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(level)}, this, apiRedirect, false, 1562, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Size level to zoom percent: 1 smaller, 3 larger, 4 largest, otherwise normal.
            if (level == 4) {
                zoomPercent = 150;
            } else if (level == 3) {
                zoomPercent = 125;
            } else if (level == 1) {
                zoomPercent = 75;
            }
            // Example: level 3 gives setTextZoom(125), and level 1 gives setTextZoom(75).
            webView.getSettings().setTextZoom(zoomPercent);
        }
    }

    /** Other name of setTextZoom. */
    public static void setTextZoom2(WebView webView, int textZoom) {
        // The argument is treated as a size level, so a value such as 125 gives normal size, not
        // 125 percent.
        setTextZoom(webView, textZoom);
    }
}
