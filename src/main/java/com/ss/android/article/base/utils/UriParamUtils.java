/*
 * Static helpers that read numeric query parameters from a Uri, add forum or day-mode parameters
 * to URL strings, and open a URL in BrowserActivity. The int and long readers return -1 when a
 * value is missing or cannot be parsed, and the OrDefault variants replace that -1 with the
 * caller's default. The URL helpers return their input unchanged when there is nothing to add or
 * parsing fails. openBrowser forwards to openBrowserWithReferer with no referer. Each method first
 * asks PatchProxy whether a patch handles it, and if so returns the dispatched result instead of
 * running its own body.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import org.json.JSONObject;

public class UriParamUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Because getIntQueryParam reports failure as -1, a parameter whose real value is -1 also
     * yields defaultValue. For example, count=5 gives 5, while count=abc or no count at all gives
     * defaultValue.
     */
    public static int getIntQueryParamOrDefault(Uri uri, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{uri, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 12960, new Class[]{Uri.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 12960, new Class[]{Uri.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int val = getIntQueryParam(uri, key);
        if (val != -1) {
            return val;
        }
        return defaultValue;
    }

    /**
     * Returns -1 when the key is absent, the value is not a base-10 int, or uri is null.
     * getQueryParameter returns null for a missing key, Integer.valueOf then throws, and the empty
     * catch leaves i at -1. Out-of-range text such as 2147483648 also throws and gives -1.
     */
    public static int getIntQueryParam(Uri uri, String key) {
        int i = -1;
        if (PatchProxy.isSupport(new Object[]{uri, key}, null, changeQuickRedirect, true, 12961, new Class[]{Uri.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, key}, null, changeQuickRedirect, true, 12961, new Class[]{Uri.class, String.class}, Integer.TYPE)).intValue();
        }
        try {
            i = Integer.valueOf(uri.getQueryParameter(key)).intValue();
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Turns the -1 sentinel from getLongQueryParam into defaultValue, with the same ambiguity for
     * a real value of -1.
     */
    public static long getLongQueryParamOrDefault(Uri uri, String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{uri, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 12958, new Class[]{Uri.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{uri, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 12958, new Class[]{Uri.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        }
        long val = getLongQueryParam(uri, key);
        if (val != -1) {
            return val;
        }
        return defaultValue;
    }

    /**
     * Same contract as getIntQueryParam, but widened to long. So 9999999999 parses here, while the
     * int version would return -1 for it.
     */
    public static long getLongQueryParam(Uri uri, String key) {
        if (PatchProxy.isSupport(new Object[]{uri, key}, null, changeQuickRedirect, true, 12959, new Class[]{Uri.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{uri, key}, null, changeQuickRedirect, true, 12959, new Class[]{Uri.class, String.class}, Long.TYPE)).longValue();
        }
        long l = -1;
        try {
            l = Long.valueOf(uri.getQueryParameter(key)).longValue();
        } catch (Exception e) {
        }
        return l;
    }

    public static String appendForumParams(String url, String enterFrom, JSONObject forumExtraInfo) {
        if (PatchProxy.isSupport(new Object[]{url, enterFrom, forumExtraInfo}, null, changeQuickRedirect, true, 12955, new Class[]{String.class, String.class, JSONObject.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, enterFrom, forumExtraInfo}, null, changeQuickRedirect, true, 12955, new Class[]{String.class, String.class, JSONObject.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        if (StringUtils.isEmpty(enterFrom) && (forumExtraInfo == null || forumExtraInfo.length() == 0)) {
            return url;
        }
        // If parsing or building throws, the assignment of the built URL is skipped, so the caller
        // gets back the url it passed in.
        try {
            Uri uri = Uri.parse(url);
            if ("forum".equals(uri.getHost())) {
                UrlBuilder builder = new UrlBuilder(url);
                if (!StringUtils.isEmpty(enterFrom)) {
                    builder.addParam("enter_from", enterFrom);
                }
                if (forumExtraInfo != null && forumExtraInfo.length() > 0) {
                    builder.addParam("gd_ext_json", forumExtraInfo.toString());
                }
                url = builder.build();
            }
        } catch (Exception e) {
        }
        return url;
    }

    public static String appendDayModeParam(String urlStr, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{urlStr, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12954, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12954, new Class[]{String.class, Boolean.TYPE}, String.class);
        } else if (StringUtils.isEmpty(urlStr) || urlStr.indexOf("tt_daymode=") > 0) {
            return urlStr;
        } else {
            StringBuilder builder = new StringBuilder(urlStr);
            builder.append(builder.indexOf("#") > 0 ? "&" : "#").append("tt_daymode=").append(nightMode ? '0' : '1');
            return builder.toString();
        }
    }

    /**
     * Behaves exactly like openBrowserWithReferer with no referer extra.
     */
    public static void openBrowser(Context context, String url, boolean showTitleBar) {
        if (PatchProxy.isSupport(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12956, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12956, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            openBrowserWithReferer(context, url, showTitleBar, null);
        }
    }

    /**
     * Does nothing when url is empty or context is null. Otherwise it starts BrowserActivity with
     * swipe enabled and the toolbar set by showTitleBar. It adds the referer extra only when
     * referer is non-empty and passes the parsed url as the intent data.
     */
    public static void openBrowserWithReferer(Context context, String url, boolean showTitleBar, String referer) {
        if (PatchProxy.isSupport(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0), referer}, null, changeQuickRedirect, true, 12957, new Class[]{Context.class, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0), referer}, null, changeQuickRedirect, true, 12957, new Class[]{Context.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url) && context != null) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("show_toolbar", showTitleBar);
            if (!StringUtils.isEmpty(referer)) {
                intent.putExtra("referer", referer);
            }
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
