/*
 * Logs the outcomes of the ad form dialog for the ad held by a LargeVideoGrayAreaLayout. A cancel
 * and a load failure each send one "feed_form" event through AdEventLogger, labelled
 * "click_cancel" or "load_fail". The ad id and log extra are read from layout.ad when the callback
 * fires, so layout.ad must be non-null then or the field access throws.
 */
package com.ss.android.article.base.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;

public class LargeVideoGrayAreaListener implements AdFormDialog.FormListener {
    public static ChangeQuickRedirect quickRedirect;
    final LargeVideoGrayAreaLayout layout;

    LargeVideoGrayAreaListener(LargeVideoGrayAreaLayout aLayout) {
        layout = aLayout;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12522, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12522, new Class[0], void.class);
        } else {
            // Both events pass the same trailing arguments, so they differ only in their label.
            AdEventLogger.onEvent(layout.getContext(), "feed_form", "click_cancel", layout.ad.mId, 0, layout.ad.mLogExtra, 1);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12523, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12523, new Class[0], void.class);
        } else {
            AdEventLogger.onEvent(layout.getContext(), "feed_form", "load_fail", layout.ad.mId, 0, layout.ad.mLogExtra, 1);
        }
    }

}
