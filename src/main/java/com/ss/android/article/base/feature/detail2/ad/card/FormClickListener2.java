/*
 * Handles a tap on a form ad's button: it logs a "click_button" event, builds a full-screen
 * AdFormDialog sized and addressed from the ad, stores it on the layout, and shows it. The dialog
 * gets a FormDialogCallback for cancel and load-failure events, plus the layout's lifecycle
 * listener.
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
import com.ss.android.resource.R;

/**
 * When click the form, a dialog will popup and form event will be sent.
 */
public class FormClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout adLayout;
    // the form ad reference
    final ArticleAd formAd;

    FormClickListener2(AdLargePicLayout adLayout, ArticleAd formAd) {
        this.adLayout = adLayout;
        this.formAd = formAd;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7232, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7232, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a form URL the tap is ignored and no event is sent.
        if (StringUtils.isEmpty(formAd.formUrl)) {
            return;
        }

        // The event is sent before the dialog is built. The context cast below requires a layout
        // created with an Activity context; otherwise the tap throws ClassCastException.
        BaseAd.sendClickAdEvent(adLayout.getContext(), "detail_form", "click_button", formAd, 0, 1);

        // build the form dialog with its size and url
        adLayout.formDialog = new AdFormDialog.AdFormDialogBuilder((Activity) adLayout.getContext())
            .setTheme(R.style.FullScreenDialog)
            .setHeight(formAd.formHeight)
            .setWidth(formAd.formWidth)
            .setUrl(formAd.formUrl)
            .setUseSizeValidation(formAd.useSizeValidation)
            .build();

        // setup listener and show the dialog
        if (adLayout.formDialog != null) {
            // A null build shows nothing, although the click event was already logged.
            adLayout.formDialog.setFormListener(new FormDialogCallback(this));
            adLayout.formDialog.setLifecycleListener(adLayout.formDialogCallback);
            adLayout.formDialog.show();
        }
    }
}
