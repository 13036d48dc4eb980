/*
 * Logs what happens to an AdFormDialog opened by FormClickListener. A cancel becomes a detail_form
 * click_cancel event, and a failed page load becomes a detail_form load_fail event. The ad id is
 * read from the listener's host layout, while the log extra comes from its formModel.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.common.ad.AdEventLogger;

public class FormButtonCallback implements AdFormDialog.FormListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is the source of the context and of both logging fields.
     */
    final FormClickListener owner;

    FormButtonCallback(FormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7211, new Class[0], Void.TYPE);
        } else {
            AdEventLogger.onAdEvent(this.owner.host.getContext(), "detail_form", "click_cancel", this.owner.host.adId, 0L, this.owner.formModel.mLogExtra, 1);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7212, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7212, new Class[0], Void.TYPE);
        } else {
            AdEventLogger.onAdEvent(this.owner.host.getContext(), "detail_form", "load_fail", this.owner.host.adId, 0L, this.owner.formModel.mLogExtra, 1);
        }
    }
}
