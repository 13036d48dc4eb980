/*
 * Handles a tap on a call ad's call button: it logs two events under the "detail_call" label and
 * then dials the ad's phone number. The id and log extra come from the layout fields set by
 * bindAd, and the number comes from the ad that bindCallAd passed in.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

/**
 * When clicking the call button, the call events are sent and the number is dialed.
 */
public class CallClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout adLayout;
    // Common Ad field
    final ArticleCardInfo detailAd;

    CallClickListener2(AdLargePicLayout adLayout, ArticleCardInfo detailAd) {
        this.adLayout = adLayout;
        this.detailAd = detailAd;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7231, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7231, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A "click_call" and a generic "click" event are both sent before dialing, so both are
        // already logged if callPhone fails.
        AdEventLogger.sendAdEvent(adLayout.getContext(), "detail_call", "click_call", adLayout.adId, 0, adLayout.logExtra, 1);
        AdEventLogger.sendAdEvent(adLayout.getContext(), "detail_call", "click", adLayout.adId, 0, adLayout.logExtra, 1);

        AppInstallUtils.callPhone(adLayout.getContext(), detailAd.phoneNumber);
    }
}
