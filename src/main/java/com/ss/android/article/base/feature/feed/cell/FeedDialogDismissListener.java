/*
 * Dismiss listener that sets the owning card's netAlertShown flag back to false whenever its
 * dialog closes.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    FeedDialogDismissListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 9829, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 9829, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // This runs on every dismiss, however the dialog was closed, so the flag reads false
            // once the dialog is gone.
            owner.netAlertShown = false;
        }
    }
}
