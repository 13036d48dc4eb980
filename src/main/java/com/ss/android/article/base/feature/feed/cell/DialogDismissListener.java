/*
 * Clears the holder's isNetAlertShown flag when the network alert dialog closes, so that the
 * holder stops treating the alert as on screen.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder holder;

    DialogDismissListener(FeedCellViewHolder holder) {
        this.holder = holder;
    }

    public void onDismiss(DialogInterface dialog) {
        // This runs on any kind of dismissal, whether the dialog is confirmed, cancelled or closed
        // some other way.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 9613, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 9613, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.holder.isNetAlertShown = false;
        }
    }
}
