/*
 * Opens the ad card's form dialog when the tapped ad carries a form URL. It logs a click, builds a
 * dialog whose theme, size, URL and size-validation flag come from the ad, and stores it on the
 * host card. It then attaches form and video-pause callbacks that wrap this listener and shows the
 * dialog. With no form URL the tap does nothing.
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
import com.ss.android.ui.style.DialogStyles;

/**
 * 表单按钮处理
 */
public class FormButtonClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdCardView host;
    final ArticleAd adItem;

    FormButtonClickListener(AdCardView host, ArticleAd adItem) {
        this.host = host;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7283, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 7283, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // An empty or missing formUrl means no click event is sent and no dialog is built.
        if (!StringUtils.isEmpty(adItem.formUrl)) {
            BaseAd.sendClickAdEvent(host.getContext(), "detail_form", "click_button", adItem, 0L, 1);
            // The host's context is cast to Activity, so the host view must sit in an Activity or
            // this throws. The new dialog replaces whatever host.parentView held before.
            host.parentView = new AdFormDialog.AdFormDialogBuilder((Activity) host.getContext()).
              setTheme(DialogStyles.FORM_DIALOG).setHeight(adItem.formHeight)
              .setWidth(adItem.formWidth).setUrl(adItem.formUrl).setUseSizeValidation(adItem.useSizeValidation).build();

            // If build returns null, nothing is wired or shown. Callbacks are attached before show
            // so they are in place when the dialog first appears.
            if (host.parentView != null) {
                host.parentView.setFormCallback(new DetailFormDialogCallback(this));
                host.parentView.setVideoPauseCallback(new VideoPauseCallback(this));
                host.parentView.show();
            }
        }
    }
}
