/*
 * Handles a click on the positive button of ActionDialog. It closes the dialog, then passes the
 * clicked view to the dialog's listener, but only if a listener was set.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final ActionDialog dialog;

    ActionClickListener(ActionDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(View view) {
        // If a patch is registered in quickRedirect for this method, the call goes to the patch
        // and the body below does not run.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12585, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12585, new Class[]{View.class}, void.class);
        } else {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onButtonClick(view);
            }
        }


    }

}
