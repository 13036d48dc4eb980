/*
 * Handles taps on the card's content container. With a network, it either starts the owner's video
 * at once (on wifi, or whenever night mode is on) or asks first through the owner's net alert, and
 * then logs a click. The event tag is "detail_call" for ArticleCardInfo ads and "detail_ad"
 * otherwise. VideoAd clicks go through AdEventUtils with the owner's click-track URLs, and other
 * ads go through AdEventLogger with the owner's log_extra JSON. Offline taps only show a toast and
 * log nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.detail.res.DetailStringIds;

public class AdCallListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseAd ad;
    final AdCardView owner;

    AdCallListener(AdCardView owner, BaseAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports an active redirect for this method, the call is dispatched
        // through it and none of the branches below run.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 7280, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 7280, new Class[]{View.class}, Void.TYPE);
        } else if (NetworkUtils2.isNetworkAvailable(this.owner.getContext())) {
            if (NetworkUtils2.isWifi(this.owner.getContext()) || AppData.getInstance4().isNightMode()) {
                this.owner.playVideo();
            } else {
                this.owner.showNetAlert();
            }
            // The click is logged on both the play path and the alert path, before the user
            // answers the alert.
            String tag = "detail_ad";
            if (this.ad instanceof ArticleCardInfo) {
                tag = "detail_call";
            }
            // The id, log data and track URLs are read from the owner, which bindAd filled before
            // it attached this listener.
            if (this.ad instanceof VideoAd) {
                AdEventUtils.sendEvent(new AdTrackInfo(this.owner.adId, this.owner.logExtra, this.owner.clickTrackUrls), tag, 0);
            } else {
                AdEventLogger.sendAdEventWithJson(this.owner.getContext(), tag, "click", this.owner.adId, 0, this.owner.logExtraJson, 1);
            }
        } else {
            ToastUtils.showToast(this.owner.getContext(), DetailStringIds.network_unavailable);
        }
    }
}
