/*
 * Handles taps on the ad bar of a video detail page. It reads the owning AdDetailBar's adInfo and
 * picks one of four actions: dial a phone number, start an app download, open a form dialog, or
 * log a plain click and pass it to the bar's item-click handler. All the state it reads or creates
 * lives on the owner, so download parameters built here stay on the bar and later taps reuse them.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

public class AdClickListener implements View.OnClickListener {

     public static ChangeQuickRedirect patchRedirect;
     final AdDetailBar owner;

    AdClickListener(AdDetailBar ac7) {
        this.owner = ac7;
    }

    @Override
    public void onClick(View v) {
        // If a hot patch is registered for this method, PatchProxy runs it and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8540, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8540, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.adInfo != null) {
            if (this.owner.adInfo.isAction()) {
                // An action ad with an empty phone number does nothing, not even logging.
                if (!TextUtils.isEmpty(this.owner.adInfo.getPhoneNumber())) {
                    AdEventLogger.logEventWithJson(this.owner.context, "detail_ad_list", "click_call", this.owner.adInfo.mId, 0, this.owner.buildLogExtra(), 1);
                    AdEventUtils.sendClickEvent(this.owner.adEventHelper, "detail_ad_list", 2);
                    AppInstallUtils.dialPhone(this.owner.context, this.owner.adInfo.getPhoneNumber());
                }
            } else if (this.owner.adInfo.isApp()) {
                // Created on the first download and stored on the owner, so every later download
                // from this bar passes the same parameter object.
                if (this.owner.downloadParams == null) {
                    this.owner.downloadParams = DetailDownloadModelFactory.createBasic("detail_ad", "detail_download_ad");
                }
                DownloadAdHelper.getDownloadManager().startDownload(this.owner.adInfo.mDownloadUrl, 2, this.owner.downloadParams, AdDownloadModelFactory.createFromArticleModel(this.owner.adInfo));
            } else if (this.owner.adInfo.isForm()) {
                this.owner.showFormDialog();
            } else {
                // Fallback for every other ad type: it logs ad_click with the ad's own mLogExtra,
                // not buildLogExtra as the call branch does, then treats the ad view as a clicked
                // item.
                AdEventLogger.logEvent(this.owner.context, "detail_ad_list", "ad_click", this.owner.adInfo.mId, 0, this.owner.adInfo.mLogExtra, 1);
                this.owner.onItemClick(this.owner.adView);
            }
        }
    }
}
