/*
 * Click handler for the whole ad card: it picks an event category from the ad's type and either
 * passes the click to the card's downloader or opens the ad's links.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.model.ArticleAd;

public class AdClickListener3 implements View.OnClickListener {
    final AdCard card;
    final BaseAd ad;

    AdClickListener3(AdCard card, BaseAd ad) {
        this.card = card;
        this.ad = ad;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7254, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7254, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The category defaults to "detail_ad"; phone-number ads log as "detail_call" and form ads
        // as "detail_form".
        String category = "detail_ad";
        if (ad instanceof ArticleCardInfo) {
            category = "detail_call";
        } else if (ad instanceof ArticleAd) {
            category = "detail_form";
        }
        // A card with a downloader calls its onShow and logs nothing here; otherwise a click event
        // is built and AdModel.handleAdClick gets the open URL, web URL, web title and
        // orientation.
        if (card.downloadController != null) {
            card.downloadController.onShow();
        } else {
            AdModel.AdClickEvent event = new AdModel.AdClickEvent(card.getContext(), category, "click", ad.mId, ad.mLogExtra);
            AdModel.handleAdClick(card.getContext(), ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, event);
        }
    }
}
