/*
 * Turns ad and detail models into a DownloadAdConfig through its builder, copying each model's
 * link-mode and download-mode values and turning logging on. Every method first asks PatchProxy
 * whether a loaded patch handles the call and, if so, returns the patched result instead of
 * building one. The feed-ad path takes two steps: createFromArticleModel forwards to
 * createFromArticleModelWithExtra with a null extra, so the patch checks of both methods can
 * intercept it.
 */
package com.ss.android.article.base.feature.download.factory;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.detail.model.DetailActionModel;
import com.ss.android.article.base.feature.detail.model.DownloadBundleModel;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.downloadad.api.config.DownloadAdConfig;

/**
 * The class holds only static factories and no state besides the patch hook, so its methods can be
 * called in any order.
 */
public class AdDownloadModelFactory {
    // Robust hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    public static ChangeQuickRedirect patchRedirect;

    @NonNull
    public static DownloadAdConfig createFromAdModel(AdModel2 adModel2) {
        // Without a patch, the config copies autoOpen as link mode and downloadMode as version
        // code; a null adModel2 throws NullPointerException despite the non-null return.
        return PatchProxy.isSupport(new Object[]{adModel2}, null, patchRedirect, true, 9040, new Class[]{AdModel2.class}, DownloadAdConfig.class) ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[]{adModel2}, null, patchRedirect, true, 9040, new Class[]{AdModel2.class}, DownloadAdConfig.class) : new DownloadAdConfig.Builder().setLinkMode(adModel2.autoOpen).setVersionCode(adModel2.downloadMode).setEnableLog(true).build();
    }

    @NonNull
    public static DownloadAdConfig createFromDetailModel(DetailActionModel detailActionModel) {
        // The detail model's autoOpen field feeds setLinkMode, as in the AdModel2 path.
        return PatchProxy.isSupport(new Object[]{detailActionModel}, null, patchRedirect, true, 9039, new Class[]{DetailActionModel.class}, DownloadAdConfig.class) ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[]{detailActionModel}, null, patchRedirect, true, 9039, new Class[]{DetailActionModel.class}, DownloadAdConfig.class) : new DownloadAdConfig.Builder().setLinkMode(detailActionModel.autoOpen).setVersionCode(detailActionModel.downloadMode).setEnableLog(true).build();
    }

    /**
     * Unlike the other model paths, this one reads link mode and download mode through the
     * bundle's getters; a null bundle throws NullPointerException before anything is built.
     */
    @NonNull
    public static DownloadAdConfig createFromDetailInfoModel(DownloadBundleModel downloadBundleModel) {
        return PatchProxy.isSupport(new Object[]{downloadBundleModel}, null, patchRedirect, true, 9041, new Class[]{DownloadBundleModel.class}, DownloadAdConfig.class) ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[]{downloadBundleModel}, null, patchRedirect, true, 9041, new Class[]{DownloadBundleModel.class}, DownloadAdConfig.class) : new DownloadAdConfig.Builder().setLinkMode(downloadBundleModel.getLinkMode()).setVersionCode(downloadBundleModel.getDownloadMode()).setEnableLog(true).build();
    }

    /**
     * Without a patch this delegates with a null extra, so the built config carries no extra
     * object, and a patch on the two-argument method still applies to this call.
     */
    @NonNull
    public static DownloadAdConfig createFromArticleModel(FeedAd feedAd) {
        return PatchProxy.isSupport(new Object[]{feedAd}, null, patchRedirect, true, 9037, new Class[]{FeedAd.class}, DownloadAdConfig.class) ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[]{feedAd}, null, patchRedirect, true, 9037, new Class[]{FeedAd.class}, DownloadAdConfig.class) : createFromArticleModelWithExtra(feedAd, null);
    }

    /**
     * obj goes to setExtra unchanged and may be null, as it is when createFromArticleModel calls
     * here; autoOpen feeds link mode and downloadMode feeds version code, as in the other model
     * paths.
     */
    @NonNull
    public static DownloadAdConfig createFromArticleModelWithExtra(FeedAd feedAd, Object obj) {
        return PatchProxy.isSupport(new Object[]{feedAd, obj}, null, patchRedirect, true, 9038, new Class[]{FeedAd.class, Object.class}, DownloadAdConfig.class) ? (DownloadAdConfig) PatchProxy.accessDispatch(new Object[]{feedAd, obj}, null, patchRedirect, true, 9038, new Class[]{FeedAd.class, Object.class}, DownloadAdConfig.class) : new DownloadAdConfig.Builder().setExtra(obj).setLinkMode(feedAd.autoOpen).setVersionCode(feedAd.downloadMode).setEnableLog(true).build();
    }
}
