/*
 * Click handler for a form ad's button: it logs the button click, then opens an AdFormDialog that
 * loads the ad's form URL at the ad's width and height and stores that dialog on the card.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.res.detail.ResStyle;

public class AdFormClickListener implements View.OnClickListener {
    final AdCard card;
    final ArticleAd formInfo;

    AdFormClickListener(AdCard card, ArticleAd formInfo) {
        this.card = card;
        this.formInfo = formInfo;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7257, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7257, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a form URL the click is ignored and no event is logged.
        if (StringUtils.isEmpty(formInfo.formUrl)) {
            return;
        }
        BaseAd.sendClickAdEvent(card.getContext(), "detail_form", "click_button", formInfo, 0L, 1);
        // The card's context is cast to Activity, so the card must be created with an Activity
        // context or this throws ClassCastException.
        card.adDialog = new AdFormDialog.AdFormDialogBuilder((Activity) card.getContext()).setTheme(ResStyle.ad_form_dialog)
                .setHeight(formInfo.formHeight).setWidth(formInfo.formWidth).setUrl(formInfo.formUrl).
                        setUseSizeValidation(formInfo.useSizeValidation).build();
        // Before it is shown, the dialog gets a FormLogListener built from this listener and the
        // card's adDialogListener.
        if (card.adDialog != null) {
            card.adDialog.setFormListener(new FormLogListener(this));
            card.adDialog.setLifecycleListener(card.adDialogListener);
            card.adDialog.show();
        }
    }
}
