/*
 * Starts file downloads and builds the JSON event used to open a page in the browser.
 * showDownloadDialog either downloads at once or shows a confirm dialog whose confirm button
 * reaches downloadWithStoragePermission through DownloadClickListener. That method asks for
 * write-storage permission on Android 6.0 and later, and otherwise calls startDownload directly,
 * which adds a User-Agent header and hands off to AppUtil.startDownload. buildBrowserParams and
 * openInBrowser both produce a label=browser object with a nested ext_json; the first adds ad and
 * article fields, the second goes straight to AppUtil.handleBrowserEvent. The class keeps no state
 * besides the patch hook.
 */
package com.ss.android.newmedia.alert;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.header.BasicHeader;
import com.ss.android.newmedia.BaseUtil;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the id returned by startDownload; on the direct path below Android 6.0 it is called
     * right after startDownload returns, and only when a callback was supplied.
     */
    public interface DownloadStartedCallback {
        public void onDownloadStarted(long downloadId);
    }

    public static NightModeDialog showDownloadDialog(final Context context, final String url, final String userAgent, final String refer, final JSONObject extra, boolean allCancel, DownloadStartedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, url, userAgent, refer, extra, new Byte((byte) (allCancel ? 1 : 0)), callback}, null, changeQuickRedirect, true, 19249, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class, Boolean.TYPE, DownloadStartedCallback.class}, NightModeDialog.class)) {
            return (NightModeDialog) PatchProxy.accessDispatch(new Object[]{context, url, userAgent, refer, extra, new Byte((byte) (allCancel ? 1 : 0)), callback}, null, changeQuickRedirect, true, 19249, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class, Boolean.TYPE, DownloadStartedCallback.class}, NightModeDialog.class);
        } else if (context == null || StringUtils.isEmpty(url)) {
            // A null context or empty url yields null, with no dialog and no download.
            return null;
        }
        // allCancel skips confirmation: the download path starts at once and null is returned, so
        // callers must handle a null dialog even for valid input.
        if (allCancel) {
            downloadWithStoragePermission(context, url, userAgent, refer, extra, callback);
            return null;
        }
        NightModeDialog.Builder dialogBuilder = ThemeDialogs.createDialogBuilder(context);
        dialogBuilder.setTitle(url).setMessage(AppResources.ArticleStrings.downloadConfirmMessage);
        // The cancel button gets no listener, so only the confirm button reaches the download; the
        // title is the raw url.
        dialogBuilder.setNegativeButton(AppResources.ArticleStrings.labelCancel, null);
        DownloadClickListener downloadListener = new DownloadClickListener(context, url, userAgent, refer, extra, callback);
        dialogBuilder.setPositiveButton(AppResources.ArticleStrings.labelConfirm, downloadListener);
        // Returns the dialog the builder has already shown.
        return dialogBuilder.show();
    }

    public static JSONObject buildBrowserParams(Context context, long adId, String logExtra, String url, String referer, String homePageUrl, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(adId), logExtra, url, referer, homePageUrl, article}, null, changeQuickRedirect, true, 19248, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, Article.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context, new Long(adId), logExtra, url, referer, homePageUrl, article}, null, changeQuickRedirect, true, 19248, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, String.class, Article.class}, JSONObject.class);
        } else if (context == null) {
            // A null context returns null rather than an empty object.
            return null;
        }
        // The outer object carries only the label; all details go in the nested extra, attached as
        // ext_json at the end.
        JSONObject jsonObject = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            jsonObject.put("label", "browser");
            extra.put("url", url);
            if (!TextUtils.isEmpty(referer)) {
                extra.put("referer_url", referer);
            }
            // init_url is the home page only when a non-empty referer differs from it; e.g.
            // referer a.com/x with homePageUrl a.com adds init_url a.com, while an empty referer
            // adds neither key.
            if (!(TextUtils.isEmpty(referer) || referer.equals(homePageUrl))) {
                extra.put("init_url", homePageUrl);
            }
            extra.put("ad_id", adId);
            if (!TextUtils.isEmpty(logExtra)) {
                extra.put("log_extra", logExtra);
            }
            // A non-positive adId, e.g. 0, adds in_white_list=1; ad_id itself is still written
            // above.
            if (adId <= 0) {
                extra.put("in_white_list", 1);
            }
            if (article != null) {
                extra.put("group_id", article.mGroupId);
                extra.put("item_id", article.mItemId);
                extra.put("aggr_type", article.mAggrType);
                // The article url overrides the home-page init_url under the same
                // non-empty-referer rule, but compared with BaseUtil.isSameUrl instead of equals;
                // e.g. referer r, homePageUrl h, articleUrl c ends with init_url c.
                if (!(StringUtils.isEmpty(referer) || BaseUtil.isSameUrl(referer, article.articleUrl))) {
                    extra.put("init_url", article.articleUrl);
                }
            }
            jsonObject.put("ext_json", extra);
            return jsonObject;
        } catch (Exception e) {
            // On a JSON failure the partly filled object is returned, possibly without ext_json,
            // instead of throwing.
            return jsonObject;
        }
    }

    public static void openInBrowser(Context context, String url, String referer) {
        if (PatchProxy.isSupport(new Object[]{context, url, referer}, null, changeQuickRedirect, true, 19247, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, referer}, null, changeQuickRedirect, true, 19247, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else if (context != null) {
            // Same label/ext_json shape as buildBrowserParams, but url and referer are written
            // with no empty checks and no ad or article fields; a null context does nothing at
            // all.
            JSONObject jsonObject = new JSONObject();
            JSONObject extra = new JSONObject();
            try {
                extra.put("url", url);
                extra.put("referer_url", referer);
                jsonObject.put("label", "browser");
                jsonObject.put("ext_json", extra);
            } catch (JSONException e) {
            }
            // A JSONException above is swallowed, so handleBrowserEvent may receive an object
            // missing the later keys.
            AppUtil.handleBrowserEvent(context, jsonObject);
        }
    }

    static long startDownload(Context context, String url, String userAgent, String refer, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{context, url, userAgent, refer, extra}, null, changeQuickRedirect, true, 19251, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, url, userAgent, refer, extra}, null, changeQuickRedirect, true, 19251, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class}, Long.TYPE)).longValue();
        }
        // headers stays null when userAgent is empty, so no User-Agent header is sent rather than
        // an empty one.
        List<Header> headers = null;
        if (!StringUtils.isEmpty(userAgent)) {
            headers = new ArrayList<>();
            headers.add(new BasicHeader("User-Agent", userAgent));
        }
        // The returned id is what downloadWithStoragePermission hands to the callback.
        return AppUtil.startDownload(url, null, context, false, refer, headers, true, extra);
    }

    static void downloadWithStoragePermission(Context context, final String url, final String userAgent, final String refer, final JSONObject extra, final DownloadStartedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, url, userAgent, refer, extra, callback}, null, changeQuickRedirect, true, 19250, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class, DownloadStartedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, userAgent, refer, extra, callback}, null, changeQuickRedirect, true, 19250, new Class[]{Context.class, String.class, String.class, String.class, JSONObject.class, DownloadStartedCallback.class}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 the runtime request needs an Activity; with any other context this
            // path neither asks for permission nor downloads.
            if (context instanceof Activity) {
                // AlertQueryTask is passed to the request along with every download argument and
                // the callback; nothing on this path calls startDownload directly.
                PermissionsManager.getInstance().requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new AlertQueryTask(context, url, userAgent, refer, extra, callback));
            }
        } else {
            // Below Android 6.0 storage permission is granted at install time, so the download
            // starts at once.
            long id = startDownload(context, url, userAgent, refer, extra);
            if (callback != null) {
                callback.onDownloadStarted(id);
            }
        }
    }
}
