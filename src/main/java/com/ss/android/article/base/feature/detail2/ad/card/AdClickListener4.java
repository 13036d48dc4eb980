/*
 * Handles taps on the card body and title. App ads with a download tracker are sent to the
 * tracker's onShow, and nothing else happens. Every other ad builds an AdClickEvent tagged
 * "detail_call" for ArticleCardInfo or "detail_ad" otherwise, and passes it to
 * AdModel.handleAdClick along with the ad's open URL, web URL, title and orientation.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;

public class AdClickListener4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseAd ad;
    final AdCardView owner;

    AdClickListener4(AdCardView owner, BaseAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 7279, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 7279, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String tag = "detail_ad";
        if (this.ad instanceof ArticleCardInfo) {
            tag = "detail_call";
        }
        // The early return means no generic click event is built or handled for app ads here.
        if (this.owner.adEventTracker != null) {
            this.owner.adEventTracker.onShow();
            return;
        }
        AdModel.AdClickEvent adClickEvent = new AdModel.AdClickEvent(this.owner.getContext(), tag, "click", this.ad.mId, this.ad.mLogExtra, 1);
        AdModel.handleAdClick(this.owner.getContext(), this.ad.mOpenUrl, this.ad.mWebUrl, this.ad.mWebTitle, this.ad.mOrientation, true, adClickEvent);
    }
}
