/*
 * Handles a tap on a call button. It logs two detail_call events, click_call and then click, with
 * the host layout's adId and logExtra, and then dials the card's phone number through
 * AppInstallUtils.callPhone.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

public class CallClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailAdGroupPicLayout host;
    /**
     * Only phoneNumber is read from this model; the ad id and log extra come from the host.
     */
    final ArticleCardInfo callModel;

    CallClickListener(DetailAdGroupPicLayout host, ArticleCardInfo callModel) {
        this.host = host;
        this.callModel = callModel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7209, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7209, new Class[]{View.class}, Void.TYPE);
            // Returning here keeps the logging and dialing from running again after the patched
            // body.
            return;
        }
        // Both events are sent before dialing starts.
        AdEventLogger.onAdEvent(this.host.getContext(), "detail_call", "click_call", this.host.adId, 0L, this.host.logExtra, 1);
        AdEventLogger.onAdEvent(this.host.getContext(), "detail_call", "click", this.host.adId, 0L, this.host.logExtra, 1);
        AppInstallUtils.callPhone(this.host.getContext(), this.callModel.phoneNumber);
    }
}
