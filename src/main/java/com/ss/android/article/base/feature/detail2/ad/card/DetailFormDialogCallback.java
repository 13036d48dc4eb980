/*
 * Receives cancel and load-failure callbacks from an AdFormDialog linked to a
 * FormButtonClickListener and records each as a detail_form ad event. The ad id comes from that
 * listener's host and the log extra from its adItem. Both must therefore stay reachable for as
 * long as the dialog can call back.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.common.ad.AdEventLogger;

public class DetailFormDialogCallback implements AdFormDialog.FormListener {
    public static ChangeQuickRedirect patchRedirect;
    final FormButtonClickListener outer;

    DetailFormDialogCallback(FormButtonClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7284, new Class[0], Void.TYPE);
        } else {
            // A user cancel is logged as click_cancel and nothing else is done here.
            AdEventLogger.onAdEvent(this.outer.host.getContext(), "detail_form", "click_cancel", this.outer.host.adId, 0L, this.outer.adItem.mLogExtra, 1);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7285, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7285, new Class[0], Void.TYPE);
        } else {
            // A form page that fails to load is logged as load_fail; no other action is taken in
            // this callback.
            AdEventLogger.onAdEvent(this.outer.host.getContext(), "detail_form", "load_fail", this.outer.host.adId, 0L, this.outer.adItem.mLogExtra, 1);
        }
    }
}
