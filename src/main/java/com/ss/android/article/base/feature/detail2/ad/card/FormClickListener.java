/*
 * Opens an ad's web form in an AdFormDialog when its button is tapped. An empty formUrl makes the
 * tap do nothing. Otherwise a detail_form click_button event is sent. The dialog is then built
 * from the ad's height, width, URL and adaptive flag, and stored on the host as viewHolder. It is
 * wired to a FormButtonCallback for cancel and load-failure logging and to the host's lifecycle
 * listener, and finally shown.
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

public class FormClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailAdGroupPicLayout host;
    final ArticleAd formModel;

    FormClickListener(DetailAdGroupPicLayout host, ArticleAd formModel) {
        this.host = host;
        this.formModel = formModel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 7210, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 7210, new Class[]{View.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(this.formModel.formUrl)) {
            BaseAd.sendClickAdEvent(this.host.getContext(), "detail_form", "click_button", this.formModel, 0L, 1);
            // The host's context is cast to Activity, so a layout attached to any other kind of
            // Context makes this throw ClassCastException.
            this.host.viewHolder = new AdFormDialog.AdFormDialogBuilder((Activity) this.host.getContext()).setThemeResId(com.ss.android.dialog.theme.Styles.formDialog).setHeight(this.formModel.formHeight).setWidth(this.formModel.formWidth).setUrl(this.formModel.formUrl).setAdaptive(this.formModel.useSizeValidation).build();
            // Both listeners are attached before show(), so they are in place when the dialog
            // appears.
            if (this.host.viewHolder != null) {
                this.host.viewHolder.setFormListener(new FormButtonCallback(this));
                this.host.viewHolder.setLifecycleListener(this.host.formListener);
                this.host.viewHolder.show();
            }
        }
    }
}
