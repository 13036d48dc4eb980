/*
 * Click handler for a PopupDialog's close icon: it logs an "auth" event named with the dialog's
 * event prefix plus "_cancel", then asks the dialog to dismiss itself if its Activity is still
 * alive.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class PopupCancelListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The dialog's context and eventPrefix are read at click time, so they only need to be set
     * before the first click.
     */
    final PopupDialog dialog;

    PopupCancelListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 6451, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 6451, new Class[]{View.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this.dialog.context, "auth", this.dialog.eventPrefix + "_cancel");
            this.dialog.dismissIfPossible();
        }
    }
}
