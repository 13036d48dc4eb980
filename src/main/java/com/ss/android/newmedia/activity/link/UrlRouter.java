/*
 * Opens a URL string by trying four handlers in a fixed order and stopping at the first one that
 * starts an activity. The order is: the in-app BrowserActivity for http URLs, the local-scheme
 * webview or splash screen, an external ACTION_VIEW intent, then an SDK action built from a scheme
 * that starts with "snssdk". Before BrowserActivity starts, applyUriParams copies query parameters
 * such as title, back button style and bar visibility into intent extras. In the local test
 * environment, appendBackButtonParams first adds back button parameters built from BaseAppData
 * settings. Each public and private method first offers its call to PatchProxy.
 */
package com.ss.android.newmedia.activity.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.listener.LocalSchemeHelper;

public class UrlRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing when either argument is null. It writes an extra only for a query parameter
     * that is present and non-empty, so a missing parameter leaves any extra the caller already
     * set.
     */
    public static void applyUriParams(Intent intent, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{intent, uri}, null, changeQuickRedirect, true, 18695, new Class[]{Intent.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, uri}, null, changeQuickRedirect, true, 18695, new Class[]{Intent.class, Uri.class}, Void.TYPE);
        } else if (intent != null && uri != null) {
            // The test-environment parameters are appended after the existing ones, and
            // getQueryParameter returns the first value. So for "...?back_button_color=red" the
            // appended "black" is ignored and "red" is used.
            Uri uri2 = appendBackButtonParams(uri);
            String backButtonColor = uri2.getQueryParameter("back_button_color");
            String backButtonIcon = uri2.getQueryParameter("back_button_icon");
            String backButtonPosition = uri2.getQueryParameter("back_button_position");
            String backButtonDisableHistory = uri2.getQueryParameter("disableHistory");
            String strHideBtnBar = uri2.getQueryParameter("hide_bar");
            String strHideNavBar = uri2.getQueryParameter("hide_nav_bar");
            String title = uri2.getQueryParameter("title");
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            String statusBarColor = uri2.getQueryParameter("status_bar_color");
            String statusBarBackground = uri2.getQueryParameter("status_bar_background");
            String hideStatusBar = uri2.getQueryParameter("hide_status_bar");
            if (!StringUtils.isEmpty(backButtonColor)) {
                intent.putExtra("back_button_color", backButtonColor);
            }
            if (!StringUtils.isEmpty(backButtonIcon)) {
                intent.putExtra("back_button_icon", backButtonIcon);
            }
            if (!StringUtils.isEmpty(backButtonPosition)) {
                intent.putExtra("back_button_position", backButtonPosition);
            }
            if (!StringUtils.isEmpty(statusBarColor)) {
                intent.putExtra("status_bar_color", statusBarColor);
            }
            if (!StringUtils.isEmpty(statusBarBackground)) {
                intent.putExtra("status_bar_background", statusBarBackground);
            }
            if (!StringUtils.isEmpty(hideStatusBar)) {
                // A value that cannot be parsed counts as 0. For example, "1" sets hide_status_bar
                // to true, while "0" or "abc" puts no extra at all.
                int statusBar = 0;
                try {
                    statusBar = Integer.parseInt(hideStatusBar);
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
                if (statusBar > 0) {
                    intent.putExtra("hide_status_bar", true);
                }
            }
            if (!StringUtils.isEmpty(backButtonDisableHistory)) {
                int backButtonDisableHistoryInt = 0;
                try {
                    backButtonDisableHistoryInt = Integer.parseInt(backButtonDisableHistory);
                } catch (NumberFormatException exception2) {
                    exception2.printStackTrace();
                }
                // Unlike hide_status_bar, a present value always writes the extra, so "0" or a
                // value that cannot be parsed stores false.
                intent.putExtra("back_button_disable_history", backButtonDisableHistoryInt > 0);
            }
            if (!StringUtils.isEmpty(strHideBtnBar)) {
                int isHideBtnBar = 0;
                try {
                    isHideBtnBar = Integer.parseInt(strHideBtnBar);
                } catch (NumberFormatException exception3) {
                    exception3.printStackTrace();
                }
                // hide_bar and hide_nav_bar both write key_hide_bar. When both are present,
                // hide_nav_bar's value is the one kept because it is written last.
                intent.putExtra("key_hide_bar", isHideBtnBar > 0);
            }
            if (!StringUtils.isEmpty(strHideNavBar)) {
                int isHideNavBar = 0;
                try {
                    isHideNavBar = Integer.parseInt(strHideNavBar);
                } catch (NumberFormatException exception4) {
                    exception4.printStackTrace();
                }
                intent.putExtra("key_hide_bar", isHideNavBar > 0);
            }
            // Transition type 3 is chosen for a down_arrow or close icon that is at the top or has
            // no position. For example, icon=close with no position gives 3, and icon=close with
            // bottom_left gives nothing. BaseActivity reads this key as its transition type.
            if (("down_arrow".equals(backButtonIcon) || "close".equals(backButtonIcon)) && ("top_left".equals(backButtonPosition) || "top_right".equals(backButtonPosition) || StringUtils.isEmpty(backButtonPosition))) {
                intent.putExtra("activity_trans_type", 3);
            }
        }
    }

    /**
     * In the local test environment, appends the configured back button overrides to the uri.
     */
    public static Uri appendBackButtonParams(Uri oriUri) {
        // Outside the local test environment the uri is returned as it is. Otherwise each of the
        // four BaseAppData fields may add one parameter.
        if (PatchProxy.isSupport(new Object[]{oriUri}, null, changeQuickRedirect, true, 18696, new Class[]{Uri.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{oriUri}, null, changeQuickRedirect, true, 18696, new Class[]{Uri.class}, Uri.class);
        }
        Uri retUri = oriUri;
        BaseAppData appData = BaseAppData.getInstance();
        if (!appData.isLocalTestEnv()) {
            return retUri;
        }
        Uri.Builder uriBuilder = retUri.buildUpon();
        // Values that match no case add nothing. For example, bottomTabCount 0 leaves
        // back_button_color out, so applyUriParams only sees the original uri's value.
        switch (appData.bottomTabCount) {
            case 1:
                uriBuilder.appendQueryParameter("back_button_color", "black");
                break;
            case 2:
                uriBuilder.appendQueryParameter("back_button_color", "white");
                break;
        }
        switch (appData.bottomTabIndex) {
            case 1:
                uriBuilder.appendQueryParameter("back_button_icon", "back_arrow");
                break;
            case 2:
                uriBuilder.appendQueryParameter("back_button_icon", "down_arrow");
                break;
            case 3:
                uriBuilder.appendQueryParameter("back_button_icon", "close");
                break;
        }
        switch (appData.bottomTabState) {
            case 1:
                uriBuilder.appendQueryParameter("back_button_position", "top_left");
                break;
            case 2:
                uriBuilder.appendQueryParameter("back_button_position", "top_right");
                break;
            case 3:
                uriBuilder.appendQueryParameter("back_button_position", "bottom_left");
                break;
            case 4:
                uriBuilder.appendQueryParameter("back_button_position", "bottom_right");
                break;
        }
        // Every branch builds the uri, so the parameters added by the earlier switches are kept
        // even when disableHistory is not set.
        switch (appData.bottomTabBadge) {
            case 1:
                uriBuilder.appendQueryParameter("disableHistory", "1");
                return uriBuilder.build();
            case 2:
                uriBuilder.appendQueryParameter("disableHistory", "0");
                return uriBuilder.build();
            default:
                return uriBuilder.build();
        }
    }

    /**
     * Returns false for a scheme that LocalSchemeHelper does not treat as local, and for a webview
     * URL it cannot build an intent for, which lets openUrl move on to the next handler.
     */
    private static boolean openWebViewUri(Context context, @NonNull Uri uri, String downloadAppLogExtra, long adId) {
        if (PatchProxy.isSupport(new Object[]{context, uri, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18692, new Class[]{Context.class, Uri.class, String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, uri, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18692, new Class[]{Context.class, Uri.class, String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        Intent openWebViewActivityIntent;
        // A local scheme with host "webview" goes to the intent built by LocalSchemeHelper. Any
        // other host on a local scheme goes to the splash activity.
        if (LocalSchemeHelper.isLocalScheme(scheme) && "webview".equals(host)) {
            openWebViewActivityIntent = LocalSchemeHelper.createWebViewIntent(context, uri);
            if (openWebViewActivityIntent == null) {
                return false;
            }
            if (!(StringUtils.isEmpty(downloadAppLogExtra) || openWebViewActivityIntent == null)) {
                openWebViewActivityIntent.putExtra("bundle_download_app_log_extra", downloadAppLogExtra);
            }
            if (openWebViewActivityIntent != null) {
                // The browser path sets the same swipe_mode 2.
                openWebViewActivityIntent.putExtra("swipe_mode", 2);
                if (!(context instanceof Activity)) {
                    openWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivity(openWebViewActivityIntent);
            return true;
        } else if (!LocalSchemeHelper.isLocalScheme(scheme)) {
            return false;
        } else {
            // When no splash class is set this returns true without starting anything, which still
            // ends openUrl's chain.
            Class<?> clazz = BaseAppData.getInstance().getSplashClass();
            if (clazz == null) {
                return true;
            }
            // The splash activity gets the whole uri as data, plus is_from_self and the ad id.
            openWebViewActivityIntent = new Intent(context, clazz);
            openWebViewActivityIntent.setData(uri);
            openWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openWebViewActivityIntent.putExtra("is_from_self", true);
            if (!StringUtils.isEmpty(downloadAppLogExtra)) {
                openWebViewActivityIntent.putExtra("bundle_download_app_log_extra", downloadAppLogExtra);
            }
            openWebViewActivityIntent.putExtra("ad_id", adId);
            if (!(context instanceof Activity)) {
                openWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(openWebViewActivityIntent);
            return true;
        }
    }

    /**
     * Hands the uri to any installed app that resolves ACTION_VIEW for it. It returns false,
     * without starting anything, when none does.
     */
    private static boolean openExternalViewIntent(Context context, @NonNull String openUrl, @NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, uri}, null, changeQuickRedirect, true, 18693, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, uri}, null, changeQuickRedirect, true, 18693, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)).booleanValue();
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!AppInstallUtils.canHandleIntent(context, intent)) {
            return false;
        }
        // The original URL string is passed along as open_url next to the parsed uri.
        intent.putExtra("open_url", openUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Only URLs that CommonUtils.isHttpUrl accepts get here; any other URL returns false so the
     * next handler can try it.
     */
    private static boolean openBrowserActivity(Context context, @NonNull String openUrl, @NonNull Uri uri, String downloadAppLogExtra, long adId) {
        if (PatchProxy.isSupport(new Object[]{context, openUrl, uri, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18691, new Class[]{Context.class, String.class, Uri.class, String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, uri, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18691, new Class[]{Context.class, String.class, Uri.class, String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!CommonUtils.isHttpUrl(openUrl)) {
            return false;
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra("swipe_mode", 2);
            if (!StringUtils.isEmpty(downloadAppLogExtra)) {
                intent.putExtra("bundle_download_app_log_extra", downloadAppLogExtra);
            }
            intent.putExtra("ad_id", adId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This runs after the fixed extras, so the uri's query parameters are added to the
            // intent just before it starts.
            applyUriParams(intent, uri);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Returns false for a null context or an empty URL. Any exception thrown while parsing or
     * starting an activity is printed and also turns into false.
     */
    public static boolean openUrl(Context context, String urlStr, String downloadAppLogExtra, long adId) {
        if (PatchProxy.isSupport(new Object[]{context, urlStr, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18690, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, urlStr, downloadAppLogExtra, new Long(adId)}, null, changeQuickRedirect, true, 18690, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            try {
                if (StringUtils.isEmpty(urlStr)) {
                    return false;
                }
                Uri uri = Uri.parse(urlStr);
                // The || short-circuits, so the order matters. An https URL stops at
                // BrowserActivity and never reaches the external VIEW intent. A scheme like
                // "snssdk143" reaches openSnssdkScheme only if no app resolves a VIEW intent for
                // it.
                if (openBrowserActivity(context, urlStr, uri, downloadAppLogExtra, adId) || openWebViewUri(context, uri, downloadAppLogExtra, adId) || openExternalViewIntent(context, urlStr, uri) || openSnssdkScheme(context, urlStr, uri)) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Handles only schemes that start with "snssdk". Any other scheme, or one with no resolving
     * activity, returns false.
     */
    private static boolean openSnssdkScheme(Context context, @NonNull String openUrl, @NonNull Uri uri) {
        boolean opened = true;
        if (PatchProxy.isSupport(new Object[]{context, openUrl, uri}, null, changeQuickRedirect, true, 18694, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, uri}, null, changeQuickRedirect, true, 18694, new Class[]{Context.class, String.class, Uri.class}, Boolean.TYPE)).booleanValue();
        }
        String scheme = uri.getScheme();
        if (scheme.startsWith("snssdk")) {
            // The action is the scheme added to "com.ss.android.sdk.", so "snssdk143" becomes
            // "com.ss.android.sdk.snssdk143".
            Intent intent = new Intent("com.ss.android.sdk." + scheme);
            if (AppInstallUtils.canHandleIntent(context, intent)) {
                intent.putExtra("open_url", openUrl);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        opened = false;
        return opened;
    }
}
