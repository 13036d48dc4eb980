/*
 * Dialog click listener for a CleanupController. Any button, since which is ignored, dismisses the
 * dialog and then calls the owner's cleanup.
 */
package com.ss.android.article.base.feature.minemenu;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CleanupController owner;

    DismissClickListener(CleanupController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10514, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10514, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Dismissed first, so the dialog is closed before cleanup() runs on this same thread.
        dialog.dismiss();
        this.owner.cleanup();
    }
}
