/*
 * Click handler that closes an ActionDialog and then reports the clicked view to the dialog's
 * listener with the flag set to true.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dismisses the dialog when clicked and notifies its listener
 *
 *
 */
public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ActionDialog popup;

    DismissClickListener(ActionDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12587, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12587, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismissal happens before the listener runs, so the listener sees the dialog already
        // closed; popup.listener is read at click time, so a listener set after construction is
        // still used.
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onButtonClickWithFlag(v, true);
        }
    }
}
