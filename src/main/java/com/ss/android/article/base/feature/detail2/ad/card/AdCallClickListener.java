/*
 * Click handler for a phone-number ad's call button: it logs the click against the card's ad id
 * and log extras, then starts a call to the article's number.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

public class AdCallClickListener implements View.OnClickListener {
    final AdCard card;
    final ArticleCardInfo article;

    AdCallClickListener(AdCard card, ArticleCardInfo article) {
        this.card = card;
        this.article = article;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        // When a patch is registered for this method, PatchProxy runs it instead and the normal
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7256, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7256, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both events use the "detail_call" category, value 0 and the card's logExtra, and both
        // are sent before the call is attempted.
        AdEventLogger.onAdEvent(card.getContext(), "detail_call", "click_call", card.adId, 0L, card.logExtra, 1);
        AdEventLogger.onAdEvent(card.getContext(), "detail_call", "click", card.adId, 0L, card.logExtra, 1);
        AppInstallUtils.callPhone(card.getContext(), article.phoneNumber);
    }
}
