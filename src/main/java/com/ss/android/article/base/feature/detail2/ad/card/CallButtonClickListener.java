/*
 * Handles a tap on an ad card's phone button. It logs two ad events against the host card's ad id
 * and extra log JSON, then asks the system to dial the number carried by the card model given at
 * construction.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

/**
 * 电话按钮处理
 */
public class CallButtonClickListener implements android.view.View.OnClickListener {
    /**
     * When PatchProxy reports support through this field, onClick hands the call over and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdCardView host;
    final ArticleCardInfo adModel;

    CallButtonClickListener(AdCardView host, ArticleCardInfo adModel) {
        this.host = host;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7282, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7282, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Both events use the same tag with value 0. One is labelled click_call and one is a plain
        // click, and both are sent before dialing starts.
        AdEventLogger.onAdEvent(host.getContext(), "detail_call", "click_call",
          host.adId, 0L, host.logExtraJson, 1);
        AdEventLogger.onAdEvent(host.getContext(), "detail_call", "click",
          host.adId, 0L, host.logExtraJson, 1);
        // The number comes from the model passed to the constructor, not from the host view.
        AppInstallUtils.callPhone(host.getContext(), adModel.phoneNumber);
    }
}
