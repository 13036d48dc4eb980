/*
 * Handles a tap on the whole ad card. It picks an event label from the ad's runtime type, then
 * either hands the tap to the layout's download tracker or builds a click event and lets AdModel
 * open the ad's app or web target. The layout passed in supplies the context and the tracker, and
 * bindAd installs one of these listeners for each bound ad.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.model.ArticleAd;

/**
 * When clicking the ad, the ad will be tracked.
 */
public class AdClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout adLayout;
    // Common Ad Field
    final BaseAd ad;

    AdClickListener2(AdLargePicLayout adLayout, BaseAd ad) {
        this.adLayout = adLayout;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement for this method, the call goes there and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7229, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7229, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String clickLabel;
        // The first matching type wins, so an object of both types is labelled "detail_call", and
        // any other ad falls back to "detail_ad".
        if (ad instanceof ArticleCardInfo) {
            clickLabel = "detail_call";
        } else if (ad instanceof ArticleAd) {
            clickLabel = "detail_form";
        } else {
            clickLabel = "detail_ad";
        }
        // bindBannerAd is where the layout creates its tracker; when one exists, the tap goes to
        // the tracker and no click event is sent from here.
        if (adLayout.adTracker != null) {
            adLayout.adTracker.onShow();
        } else {
            AdModel.AdClickEvent clickEvent = new AdModel.AdClickEvent(adLayout.getContext(),
                    clickLabel, "click", ad.mId, ad.mLogExtra);
            AdModel.handleAdClick(adLayout.getContext(),
                    ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, clickEvent);
        }
    }
}
