package com.bytedance.polaris.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.depend.AppInfoProvider;
import com.bytedance.polaris.depend.PageUrlProvider;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Polaris.getPageUrlProvider() must return non-null before any case runs. An unknown type
     * throws IllegalArgumentException when Logger is in debug mode and returns null otherwise.
     */
    public static String buildPageUrl(int pageType, String scene) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageType), scene}, null, quickRedirect, true, 3949, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(pageType), scene}, null, quickRedirect, true, 3949, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        PageUrlProvider pageUrlProvider = Polaris.getPageUrlProvider();
        switch (pageType) {
            case 1:
                // Only the task list adds require_login=1.
                return buildWebPageUrl(pageUrlProvider.getTaskListUrl(), true, scene, null, null);
            case 2:
                return buildWebPageUrl(pageUrlProvider.getExchangeGoldUrl(), false, scene, null, "1");
            case 3:
                return buildWebPageUrl(pageUrlProvider.getWithdrawUrl(), false, scene, null, null);
            case 4:
                // The score and cash pages follow the same pattern and differ only in profit_type.
                return buildWebPageUrl(pageUrlProvider.getScoreUrl(), false, scene, "score", null);
            case 5:
                return buildWebPageUrl(pageUrlProvider.getCashUrl(), false, scene, "cash", null);
            case 6:
                return buildWebPageUrl(pageUrlProvider.getProfitDetailUrl(), false, scene, null, null);
            case 7:
                return buildPrimaryPageUrl(pageUrlProvider);
            case 8:
                return buildSecondaryPageUrl(pageUrlProvider);
            case 9:
                String inviteUrl = pageUrlProvider.getInviteUrl();
                if (TextUtils.isEmpty(inviteUrl)) {
                    return null;
                }
                // The flags are added with a plain "&", which needs the tracked URL to already
                // have a query string; the report=1 that buildTrackedUrl appends ensures that it
                // does.
                return buildTrackedUrl(inviteUrl, null, null, "1") + "&hide_bar=1&bounce_disable=1";
            default: {
                if (Logger.isDebug()) {
                    throw new IllegalArgumentException("page type : " + pageType + "not exist");
                }
                return null;
            }
        }
    }

    private static String buildPrimaryPageUrl(PageUrlProvider pageUrlProvider) {
        if (PatchProxy.isSupport(new Object[]{pageUrlProvider}, null, quickRedirect, true, 3953, new Class[]{PageUrlProvider.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageUrlProvider}, null, quickRedirect, true, 3953, new Class[]{PageUrlProvider.class}, String.class);
        }
        Map<String, String> params = new HashMap<>();
        params.put("bundle_user_webview_title", String.valueOf(1));
        params.put("hide_more", String.valueOf(1));
        return buildPolarisUrl(appendAppKey(pageUrlProvider.getPrimaryPageUrl()), params);
    }

    /**
     * Returns the input unchanged when it is empty, when no AppInfoProvider is set, or when the
     * app key is empty. Otherwise it adds appkey as a query parameter and keeps the parameters
     * already there.
     */
    private static String appendAppKey(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, null, quickRedirect, true, 3956, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl}, null, quickRedirect, true, 3956, new Class[]{String.class}, String.class);
        }
        String url = originUrl;
        if (!StringUtils.isEmpty(originUrl)) {
            AppInfoProvider appInfoProvider = Polaris.getAppInfoProvider();
            if (appInfoProvider != null) {
                String appKey = appInfoProvider.getAppKey();
                if (!StringUtils.isEmpty(appKey)) {
                    url = Uri.parse(originUrl).buildUpon().appendQueryParameter("appkey", appKey).build().toString();
                }
            }
        }
        return url;
    }

    /**
     * Adds enter_from, profit_type and report in that order, each only when it is non-empty, after
     * any parameters already in originUrl; Uri.Builder encodes the values.
     */
    public static String buildTrackedUrl(String originUrl, String tag, String profitType, String report) {
        if (PatchProxy.isSupport(new Object[]{originUrl, tag, profitType, report}, null, quickRedirect, true, 3951, new Class[]{String.class, String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl, tag, profitType, report}, null, quickRedirect, true, 3951, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        }
        String url = originUrl;
        if (TextUtils.isEmpty(originUrl)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(tag)) {
            builder.appendQueryParameter("enter_from", tag);
        }
        if (!TextUtils.isEmpty(profitType)) {
            builder.appendQueryParameter("profit_type", profitType);
        }
        if (!TextUtils.isEmpty(report)) {
            builder.appendQueryParameter("report", report);
        }
        return builder.toString();
    }

    private static String buildPolarisUrl(String extraUrl, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{extraUrl, params}, null, quickRedirect, true, 3950, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extraUrl, params}, null, quickRedirect, true, 3950, new Class[]{String.class, Map.class}, String.class);
        }
        String url = extraUrl;
        if (TextUtils.isEmpty(extraUrl)) {
            return url;
        }
        Uri.Builder builder = Uri.parse("sslocal://polaris").buildUpon();
        // The value is encoded here by URLEncoder and again by appendQueryParameter, so changing
        // either step changes what the opened page receives.
        builder.appendQueryParameter("url", URLEncoder.encode(extraUrl));
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!StringUtils.isEmpty(entry.getKey()) && !StringUtils.isEmpty(entry.getValue())) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * An empty extraUrl is returned as it is, without tracking. Otherwise hide_bar and
     * bounce_disable are set to 1 on the wrapped link, and needLogin adds require_login=1.
     */
    public static String buildWebPageUrl(String extraUrl, boolean needLogin, String tag, String profitType, String report) {
        if (PatchProxy.isSupport(new Object[]{extraUrl, new Byte(needLogin ? (byte) 1 : (byte) 0), tag, profitType, report}, null, quickRedirect, true, 3952, new Class[]{String.class, Boolean.TYPE, String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extraUrl, new Byte(needLogin ? (byte) 1 : (byte) 0), tag, profitType, report}, null, quickRedirect, true, 3952, new Class[]{String.class, Boolean.TYPE, String.class, String.class, String.class}, String.class);
        }
        String url = extraUrl;
        if (TextUtils.isEmpty(extraUrl)) {
            return url;
        }
        Uri.Builder builder = Uri.parse("sslocal://polaris").buildUpon();
        // The tracking parameters go inside the wrapped URL, not onto the sslocal link, so they
        // reach the web page itself.
        extraUrl = buildTrackedUrl(extraUrl, tag, profitType, report);
        builder.appendQueryParameter("url", URLEncoder.encode(extraUrl)).appendQueryParameter("hide_bar", String.valueOf(1)).appendQueryParameter("bounce_disable", String.valueOf(1));
        if (needLogin) {
            builder.appendQueryParameter("require_login", String.valueOf(1));
        }
        return builder.build().toString();
    }

    /**
     * Same steps as buildPrimaryPageUrl, applied to the secondary page URL.
     */
    private static String buildSecondaryPageUrl(PageUrlProvider pageUrlProvider) {
        if (PatchProxy.isSupport(new Object[]{pageUrlProvider}, null, quickRedirect, true, 3954, new Class[]{PageUrlProvider.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageUrlProvider}, null, quickRedirect, true, 3954, new Class[]{PageUrlProvider.class}, String.class);
        }
        Map<String, String> params = new HashMap<>();
        params.put("bundle_user_webview_title", String.valueOf(1));
        params.put("hide_more", String.valueOf(1));
        return buildPolarisUrl(appendAppKey(pageUrlProvider.getSecondaryPageUrl()), params);
    }
}
