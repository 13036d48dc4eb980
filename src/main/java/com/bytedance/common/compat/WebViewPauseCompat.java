/*
 * Pauses and resumes WebViews, toggles on-screen zoom controls and reads the large memory class,
 * checking the SDK level for each. On API 11 and up the public methods delegate to a nested class
 * that calls the platform directly. Below that, onPause and onResume look up the same WebView
 * methods by reflection once and invoke them if found; zoom controls are skipped and the memory
 * class is -1. Apart from the pause and resume aliases, each method first offers its call to a
 * PatchProxy redirect.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class WebViewPauseCompat {
    /**
     * Set true before the lookup is attempted, so a failed lookup is not retried.
     */
    static boolean methodsLoaded = false;
    /**
     * Null until ensureMethodsLoaded finds WebView.onPause; while it is null, onPause skips the
     * call.
     */
    static Method pauseMethod;

    public static ChangeQuickRedirect redirect;
    /**
     * Resolved in the same lookup as pauseMethod; while it is null, onResume does nothing below
     * API 11.
     */
    static Method resumeMethod;

    /**
     * Holds the direct platform calls. The outer methods reach it only after checking for API 11,
     * so older releases never call into it.
     */
    @TargetApi(11)
    static class WebViewPauseApi11 {
        public static ChangeQuickRedirect redirect;

        WebViewPauseApi11() {
        }

        public static int getLargeMemoryClass(ActivityManager activityManager) {
            if (PatchProxy.isSupport(new Object[]{activityManager}, null, redirect, true, 1554, new Class[]{ActivityManager.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{activityManager}, null, redirect, true, 1554, new Class[]{ActivityManager.class}, Integer.TYPE)).intValue();
            }
            return activityManager.getLargeMemoryClass();
        }

        public static void setDisplayZoomControls(WebSettings webSettings, boolean enabled) {
            if (PatchProxy.isSupport(new Object[]{webSettings, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, redirect, true, 1555, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webSettings, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, redirect, true, 1555, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            webSettings.setDisplayZoomControls(enabled);
        }

        public static void onPause(WebView webView) {
            if (PatchProxy.isSupport(new Object[]{webView}, null, redirect, true, 1556, new Class[]{WebView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView}, null, redirect, true, 1556, new Class[]{WebView.class}, Void.TYPE);
                return;
            }
            webView.onPause();
        }

        public static void onResume(WebView webView) {
            if (PatchProxy.isSupport(new Object[]{webView}, null, redirect, true, 1557, new Class[]{WebView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView}, null, redirect, true, 1557, new Class[]{WebView.class}, Void.TYPE);
                return;
            }
            webView.onResume();
        }
    }

    public static int getLargeMemoryClass(ActivityManager activityManager) {
        if (PatchProxy.isSupport(new Object[]{activityManager}, null, redirect, true, 1552, new Class[]{ActivityManager.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{activityManager}, null, redirect, true, 1552, new Class[]{ActivityManager.class}, Integer.TYPE)).intValue();
        }
        // Returns -1 below API 11 and whenever the nested call throws any Throwable; otherwise it
        // returns the platform's value.
        int i = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                i = WebViewPauseApi11.getLargeMemoryClass(activityManager);
            } catch (Throwable th) {
            }
        }
        return i;
    }

    // Looks up WebView.onPause/onResume reflectively once for old platform versions.
    private static void ensureMethodsLoaded() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 1551, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, 1551, new Class[0], Void.TYPE);
        } else if (!methodsLoaded) {
            methodsLoaded = true;
            try {
                // A lookup failure is swallowed. If the first getMethod throws, neither field is
                // set; if only the second throws, pauseMethod is kept and resumeMethod stays null.
                pauseMethod = WebView.class.getMethod("onPause", new Class[0]);
                resumeMethod = WebView.class.getMethod("onResume", new Class[0]);
            } catch (Exception e) {
            }
        }
    }

    public static void setDisplayZoomControls(WebSettings webSettings, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{webSettings, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, redirect, true, 1548, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webSettings, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, redirect, true, 1548, new Class[]{WebSettings.class, Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebViewPauseApi11.setDisplayZoomControls(webSettings, enabled);
        }
    }

    public static void onPause(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, null, redirect, true, 1549, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, redirect, true, 1549, new Class[]{WebView.class}, Void.TYPE);
        } else if (webView == null) {
        } else {
            // A null WebView has already returned above. From API 11 the direct call is used and
            // the reflective lookup never runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                WebViewPauseApi11.onPause(webView);
                return;
            }
            // Must run before pauseMethod is read, since the fields are filled only on first use.
            ensureMethodsLoaded();
            if (pauseMethod != null) {
                try {
                    // Any Exception from invoke, including one thrown by onPause itself, is
                    // swallowed.
                    pauseMethod.invoke(webView, new Object[0]);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void onResume(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, null, redirect, true, 1550, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, redirect, true, 1550, new Class[]{WebView.class}, Void.TYPE);
        } else if (webView == null) {
        } else {
            // Mirrors onPause: a null WebView is ignored, API 11 and up calls WebView.onResume
            // directly, and older releases use the reflective lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                WebViewPauseApi11.onResume(webView);
                return;
            }
            ensureMethodsLoaded();
            if (resumeMethod != null) {
                try {
                    resumeMethod.invoke(webView, new Object[0]);
                } catch (Exception e) {
                }
            }
        }
    }

    /** Other name of onPause. */
    public static void pause(WebView webView) {
        onPause(webView);
    }

    /** Other name of onResume. */
    public static void resume(WebView webView) {
        onResume(webView);
    }
}
