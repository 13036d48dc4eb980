/*
 * Receives form dialog outcomes and logs them as "detail_form" events: a cancel as "click_cancel"
 * and a load failure as "load_fail". It reads the ad id from the layout and the log extra from the
 * form ad, both through the FormClickListener2 that created it.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.common.ad.AdEventLogger;

/**
 * Call back for the form, mainly send ad events.
 */
public class FormDialogCallback implements AdFormDialog.FormListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FormClickListener2 parent;

    FormDialogCallback(FormClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7233, new Class[0], Void.TYPE);
            return;
        }
        // Passes the form ad's own mLogExtra, not the JSON wrapper that CallClickListener2 sends
        // from the layout.
        AdEventLogger.sendAdEvent(parent.adLayout.getContext(), "detail_form", "click_cancel", parent.adLayout.adId, 0, parent.formAd.mLogExtra, 1);
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], Void.TYPE);
            return;
        }
        AdEventLogger.sendAdEvent(parent.adLayout.getContext(), "detail_form", "load_fail", parent.adLayout.adId, 0, parent.formAd.mLogExtra, 1);
    }
}
