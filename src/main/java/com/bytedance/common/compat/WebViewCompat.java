/*
 * Wraps four calls whose platform support differs: a WebView's scale, a Location's timestamp, the
 * default user agent string and the media-gesture setting. A static initializer picks one
 * implementation by SDK level. API 17 and up gets a subclass that can return the default user
 * agent and set the media flag. Earlier releases get a base that returns null for the agent and
 * ignores the flag. Scale and time behave the same in both. Every public method first offers its
 * call to a PatchProxy redirect, then forwards to the shared instance.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewCompat {
    /**
     * Fixed when the class initializes, so the version check runs once and all four entry points
     * share the result.
     */
    static WebViewLegacy impl;

    public static ChangeQuickRedirect redirect;

    public static float getScale(WebView webView) {
        return PatchProxy.isSupport(new Object[]{webView}, null, redirect, true, 1567, new Class[]{WebView.class}, Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[]{webView}, null, redirect, true, 1567, new Class[]{WebView.class}, Float.TYPE)).floatValue() : impl.getScale(webView);
    }

    public static long getTime(Location location) {
        return PatchProxy.isSupport(new Object[]{location}, null, redirect, true, 1565, new Class[]{Location.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{location}, null, redirect, true, 1565, new Class[]{Location.class}, Long.TYPE)).longValue() : impl.getTime(location);
    }

    public static String getDefaultUserAgent(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, redirect, true, 1568, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, 1568, new Class[]{Context.class}, String.class) : impl.getDefaultUserAgent(context);
    }

    public static void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean require) {
        // The boolean is boxed as a Byte of 1 or 0 for the redirect's argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{webSettings, new Byte(require ? (byte) 1 : (byte) 0)}, null, redirect, true, 1566, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webSettings, new Byte(require ? (byte) 1 : (byte) 0)}, null, redirect, true, 1566, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        impl.setMediaPlaybackRequiresUserGesture(webSettings, require);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new WebViewApi17();
        } else {
            impl = new WebViewLegacy();
        }
    }

    private static class WebViewLegacy {
        public static ChangeQuickRedirect redirect;

        private WebViewLegacy() {
        }

        public float getScale(WebView webView) {
            if (PatchProxy.isSupport(new Object[]{webView}, this, redirect, false, 1570, new Class[]{WebView.class}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{webView}, this, redirect, false, 1570, new Class[]{WebView.class}, Float.TYPE)).floatValue();
            }
            // Defaults to 1.0, so a null WebView, or any Exception from getScale, yields an
            // unscaled factor rather than an error.
            float scale = 1.0f;
            if (webView == null) {
                return 1.0f;
            }
            try {
                scale = webView.getScale();
            } catch (Exception e) {
            }
            return scale;
        }

        public long getTime(Location location) {
            // Apart from the patch check, this is location.getTime(). A null location throws
            // NullPointerException on the unpatched path.
            return PatchProxy.isSupport(new Object[]{location}, this, redirect, false, 1569, new Class[]{Location.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{location}, this, redirect, false, 1569, new Class[]{Location.class}, Long.TYPE)).longValue() : location.getTime();
        }

        /**
         * Empty before API 17, so the setting stays as the platform has it.
         */
        public void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean require) {
        }

        /**
         * Before API 17 no default agent can be read here, so callers get null and must handle it.
         */
        public String getDefaultUserAgent(Context context) {
            return null;
        }
    }

    @TargetApi(17)
    private static class WebViewApi17 extends WebViewLegacy {
        /**
         * This class has its own static redirect. Inherited checks in the parent use
         * WebViewLegacy.redirect, so each override is patched separately.
         */
        public static ChangeQuickRedirect apiRedirect;

        private WebViewApi17() {
            super();
        }

        @Override
        public float getScale(WebView webView) {
            if (PatchProxy.isSupport(new Object[]{webView}, this, apiRedirect, false, 1573, new Class[]{WebView.class}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{webView}, this, apiRedirect, false, 1573, new Class[]{WebView.class}, Float.TYPE)).floatValue();
            }
            // As in the base version, a null WebView gives 1.0, and any Exception from getScale
            // leaves 1.0 in place.
            float scale = 1.0f;
            if (webView == null) {
                return 1.0f;
            }
            try {
                scale = webView.getScale();
            } catch (Exception e) {
            }
            return scale;
        }

        @Override
        public long getTime(Location location) {
            return PatchProxy.isSupport(new Object[]{location}, this, apiRedirect, false, 1571, new Class[]{Location.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{location}, this, apiRedirect, false, 1571, new Class[]{Location.class}, Long.TYPE)).longValue() : location.getTime();
        }

        @Override
        public String getDefaultUserAgent(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, apiRedirect, false, 1574, new Class[]{Context.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{context}, this, apiRedirect, false, 1574, new Class[]{Context.class}, String.class);
            }
            // Any Throwable from the platform call, not only an Exception, results in null, which
            // matches the base class's answer.
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable th) {
                return null;
            }
        }

        @Override
        public void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean require) {
            if (PatchProxy.isSupport(new Object[]{webSettings, new Byte(require ? (byte) 1 : (byte) 0)}, this, apiRedirect, false, 1572, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webSettings, new Byte(require ? (byte) 1 : (byte) 0)}, this, apiRedirect, false, 1572, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // A Throwable from the setter is swallowed, so the caller never sees a failure and the
            // setting may stay unchanged.
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(require);
            } catch (Throwable th) {
            }
        }
    }
}
