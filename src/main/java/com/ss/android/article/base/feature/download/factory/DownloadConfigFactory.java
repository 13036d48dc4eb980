/*
 * Assembles DownloadRequest objects, either from loose values or from one of four ad and detail
 * models, copying id, log extra, download URL and app name, plus package name and URL model for
 * the models. Each static method first lets PatchProxy return a patched result when a loaded patch
 * handles the call. The methods differ in the extras they carry: some set extra JSON, others a
 * click-track URL, and only createWithConfig sets a backup URL and request headers.
 */
package com.ss.android.article.base.feature.download.factory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.detail.model.DetailActionModel;
import com.ss.android.article.base.feature.detail.model.DownloadBundleModel;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.download.api.model.DownloadUrlModel;
import com.ss.android.downloadad.api.config.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadConfigFactory {
    // Robust hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Takes raw values instead of a model, so no package name or URL model is set; backupUrl and
     * extraJson pass through unchanged.
     */
    public static DownloadRequest createWithConfig(long id, String logExtra, String appName, String downloadUrl, String userAgent, String backupUrl, JSONObject extraJson) {
        Object[] patchArgs = {new Long(id), logExtra, appName, downloadUrl, userAgent, backupUrl, extraJson};
        if (PatchProxy.isSupport(patchArgs, null, patchRedirect, true, 9055, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, String.class, JSONObject.class}, DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(patchArgs, null, patchRedirect, true, 9055, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, String.class, JSONObject.class}, DownloadRequest.class);
        }
        // Headers stay null unless a user agent is given; TextUtils.isEmpty treats null and ""
        // alike, so userAgent "" leaves headers null while "abc" gives a one-entry map holding
        // User-Agent.
        Map<String, String> headers = null;
        if (!TextUtils.isEmpty(userAgent)) {
            headers = new HashMap<>();
            headers.put("User-Agent", userAgent);
        }
        return new DownloadRequest.Builder().setId(id).setLogExtra(logExtra).setDownloadUrl(downloadUrl).setAppName(appName).setBackupUrl(backupUrl).setHeaders(headers).setExtraJson(extraJson).build();
    }

    @NonNull
    public static DownloadRequest createFromAdModel(@NonNull AdModel2 adModel2) {
        // The URL model is built from the ad's open URL, web URL and web title, in that
        // constructor order; extra JSON is carried over but no click-track URL is set.
        return PatchProxy.isSupport(new Object[]{adModel2}, null, patchRedirect, true, 9054, new Class[]{AdModel2.class}, DownloadRequest.class) ? (DownloadRequest) PatchProxy.accessDispatch(new Object[]{adModel2}, null, patchRedirect, true, 9054, new Class[]{AdModel2.class}, DownloadRequest.class) : new DownloadRequest.Builder().setId(adModel2.adId).setLogExtra(adModel2.logExtra).setDownloadUrl(adModel2.downloadUrl).setPackageName(adModel2.packageName).setAppName(adModel2.appName).setUrlModel(new DownloadUrlModel(adModel2.openUrl, adModel2.webUrl, adModel2.webTitle)).setExtraJson(adModel2.extraJson).build();
    }

    @NonNull
    public static DownloadRequest createFromDetailModel(@NonNull DetailActionModel detailActionModel) {
        // Mirrors the ad-model path field for field, but sets the click-track URL in place of
        // extra JSON.
        return PatchProxy.isSupport(new Object[]{detailActionModel}, null, patchRedirect, true, 9052, new Class[]{DetailActionModel.class}, DownloadRequest.class) ? (DownloadRequest) PatchProxy.accessDispatch(new Object[]{detailActionModel}, null, patchRedirect, true, 9052, new Class[]{DetailActionModel.class}, DownloadRequest.class) : new DownloadRequest.Builder().setId(detailActionModel.mId).setLogExtra(detailActionModel.mLogExtra).setDownloadUrl(detailActionModel.downloadUrl).setPackageName(detailActionModel.packageName).setAppName(detailActionModel.appName).setUrlModel(new DownloadUrlModel(detailActionModel.mOpenUrl, detailActionModel.mWebUrl, detailActionModel.mWebTitle)).setClickTrackUrl(detailActionModel.mClickTrackUrl).build();
    }

    @NonNull
    public static DownloadRequest createFromDetailInfoModel(@NonNull DownloadBundleModel downloadBundleModel) {
        // getAdId() is unboxed with longValue(), so a null ad id throws NullPointerException; the
        // bundle's deeplink info is used directly as the URL model.
        return PatchProxy.isSupport(new Object[]{downloadBundleModel}, null, patchRedirect, true, 9053, new Class[]{DownloadBundleModel.class}, DownloadRequest.class) ? (DownloadRequest) PatchProxy.accessDispatch(new Object[]{downloadBundleModel}, null, patchRedirect, true, 9053, new Class[]{DownloadBundleModel.class}, DownloadRequest.class) : new DownloadRequest.Builder().setId(downloadBundleModel.getAdId().longValue()).setLogExtra(downloadBundleModel.getLogExtra()).setDownloadUrl(downloadBundleModel.getDownloadUrl()).setPackageName(downloadBundleModel.getPackageName()).setAppName(downloadBundleModel.getAppName()).setUrlModel(downloadBundleModel.getDeeplinkInfo()).setExtraJson(downloadBundleModel.getExtraJson()).build();
    }

    @NonNull
    public static DownloadRequest createFromArticleModel(@NonNull FeedAd feedAd) {
        // App name falls back to feedAd.source when mAppName is null or empty, so mAppName "" with
        // source "Daily" yields "Daily"; the click-track URL is set and no extra JSON is carried.
        return PatchProxy.isSupport(new Object[]{feedAd}, null, patchRedirect, true, 9051, new Class[]{FeedAd.class}, DownloadRequest.class) ? (DownloadRequest) PatchProxy.accessDispatch(new Object[]{feedAd}, null, patchRedirect, true, 9051, new Class[]{FeedAd.class}, DownloadRequest.class) : new DownloadRequest.Builder().setId(feedAd.mId).setLogExtra(feedAd.mLogExtra).setDownloadUrl(feedAd.mDownloadUrl).setPackageName(feedAd.mPackage).setAppName(TextUtils.isEmpty(feedAd.mAppName) ? feedAd.source : feedAd.mAppName).setUrlModel(new DownloadUrlModel(feedAd.mOpenUrl, feedAd.mWebUrl, feedAd.mWebTitle)).setClickTrackUrl(feedAd.mClickTrackUrl).build();
    }
}
