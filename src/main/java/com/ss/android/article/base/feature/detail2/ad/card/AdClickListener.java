/*
 * Click handler for an ad shown in a DetailAdGroupPicLayout. If the layout has an adDownloader,
 * the downloader is asked to show. Otherwise a click event is built and the ad is opened through
 * AdModel.handleAdClick, using the ad's open URL, web URL, title and orientation.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.model.ArticleAd;

public class AdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailAdGroupPicLayout host;
    final BaseAd ad;

    AdClickListener(DetailAdGroupPicLayout host, BaseAd ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7207, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7207, new Class[]{View.class}, Void.TYPE);
        } else if (this.host.adDownloader != null) {
            this.host.adDownloader.onShow();
        } else {
            // The label follows the ad's runtime type: ArticleCardInfo gives detail_call,
            // ArticleAd gives detail_form, and any other BaseAd keeps detail_ad. ArticleCardInfo
            // is tested first, so it wins if both checks match.
            String label = "detail_ad";
            if (this.ad instanceof ArticleCardInfo) {
                label = "detail_call";
            } else if (this.ad instanceof ArticleAd) {
                label = "detail_form";
            }
            AdModel.AdClickEvent event = new AdModel.AdClickEvent(this.host.getContext(), label, "click", this.ad.mId, this.ad.mLogExtra, 1);
            AdModel.handleAdClick(this.host.getContext(), this.ad.mOpenUrl, this.ad.mWebUrl, this.ad.mWebTitle, this.ad.mOrientation, true, event);
        }
    }
}
