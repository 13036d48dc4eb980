/*
 * Handles a click on the negative button of ActionDialog. It closes the dialog, then reports the
 * click to the dialog's listener through the flag variant of the callback.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickWithFlagListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final ActionDialog dialog;

    ActionClickWithFlagListener(ActionDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12586, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12586, new Class[]{View.class}, void.class);
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                // The flag is the constant false, so the listener tells this button apart from the
                // positive one by which callback runs, not by the flag's value.
                dialog.listener.onButtonClickWithFlag(view, false);
            }
        }


    }

}
