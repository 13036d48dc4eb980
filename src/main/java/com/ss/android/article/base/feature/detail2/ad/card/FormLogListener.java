/*
 * Logs the outcomes of the form dialog as "detail_form" events: a cancel as "click_cancel" and a
 * failed load as "load_fail". Each event uses the card's context and ad id but takes its log extra
 * from the presenter's form info.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog.FormListener;
import com.ss.android.common.ad.AdEventLogger;

public class FormLogListener implements FormListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The presenter supplies both the card and the form info that each callback reads.
     */
    final AdFormClickListener presenter;

    FormLogListener(AdFormClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7258, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7258, new Class[0], Void.TYPE);
            return;
        }
        // Both callbacks send the same arguments apart from the label, so a change to the id or
        // log source must be made in both.
        AdEventLogger.sendAdEvent(this.presenter.card.getContext(), "detail_form", "click_cancel", this.presenter.card.adId, 0, this.presenter.formInfo.mLogExtra, 1);
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7259, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7259, new Class[0], Void.TYPE);
            return;
        }
        AdEventLogger.sendAdEvent(this.presenter.card.getContext(), "detail_form", "load_fail", this.presenter.card.adId, 0, this.presenter.formInfo.mLogExtra, 1);
    }
}
