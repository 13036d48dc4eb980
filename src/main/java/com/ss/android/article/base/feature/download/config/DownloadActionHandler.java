/*
 * Receives item-click and deep-link callbacks from the download SDK, which initDownloader
 * registers through setActionListener together with the context it has at that moment. A click
 * opens the ad's target through FeedAd, using that stored context. A deep-link event for an ad
 * request is forwarded to the shared DeepLinkEventManager. Item actions are accepted and have no
 * effect.
 */
package com.ss.android.article.base.feature.download.config;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.downloadlib.addownload.AdUtils;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventModel;

public final class DownloadActionHandler implements DownloadActionListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * This is the context captured at registration; onItemClick uses it and ignores the Activity
     * that the SDK passes in.
     */
    final Context context;

    DownloadActionHandler(Context context) {
        this.context = context;
    }

    /**
     * An item action has no effect here; the SDK's call returns at once.
     */
    @Override
    public void onItemAction(@Nullable Context context, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra) {
    }

    @Override
    public void onItemClick(@Nullable Activity activity, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra, @Nullable DownloadEventConfig downloadEventConfig) {
        // When a Robust patch is loaded for this method, PatchProxy.isSupport returns true and
        // accessDispatch runs the patched version instead of the body below. The same guard opens
        // every method in these files.
        if (PatchProxy.isSupport(new Object[]{activity, downloadEventModel, downloadEventExtra, downloadEventConfig}, this, quickRedirect, false, 9022, new Class[]{Activity.class, DownloadEventModel.class, DownloadEventExtra.class, DownloadEventConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, downloadEventModel, downloadEventExtra, downloadEventConfig}, this, quickRedirect, false, 9022, new Class[]{Activity.class, DownloadEventModel.class, DownloadEventExtra.class, DownloadEventConfig.class}, Void.TYPE);
            return;
        }
        // A null config gives an empty tag instead of null, so openAdTarget always receives a
        // string.
        FeedAd.openAdTarget(this.context, downloadEventConfig != null ? downloadEventConfig.getTag() : "", downloadEventModel, downloadEventExtra);
    }

    @Override
    public void onDeepLinkEvent(@Nullable Context context, @NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra, @Nullable DownloadEventConfig downloadEventConfig, String string) {
        if (PatchProxy.isSupport(new Object[]{context, downloadEventModel, downloadEventExtra, downloadEventConfig, string}, this, quickRedirect, false, 9023, new Class[]{Context.class, DownloadEventModel.class, DownloadEventExtra.class, DownloadEventConfig.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, downloadEventModel, downloadEventExtra, downloadEventConfig, string}, this, quickRedirect, false, 9023, new Class[]{Context.class, DownloadEventModel.class, DownloadEventExtra.class, DownloadEventConfig.class, String.class}, Void.TYPE);
        } else if (AdUtils.isAdRequest(downloadEventModel) && downloadEventModel.getId() > 0 && !TextUtils.isEmpty(downloadEventModel.getLogExtra())) {
            DeepLinkEventManager.Companion.getInstance().postEvent(downloadEventModel.getId(), downloadEventModel.getLogExtra());
        }
    }
}
