/*
 * Dialog button handler that closes the dialog and finishes the detail activity. The which
 * argument is not read, so every button wired to it behaves the same.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailExitClickListener implements android.content.DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final TikTokDetailActivity activity;

    DetailExitClickListener(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 21569, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 21569, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cancel comes before finish, so the dialog is closed while its activity still exists.
        dialog.cancel();
        activity.finish();
    }
}
