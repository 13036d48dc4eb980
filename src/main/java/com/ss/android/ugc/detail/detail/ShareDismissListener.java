/*
 * Dismiss listener for the dialog opened by the five-argument
 * ShortVideoShareHelper.showShareDialog. It posts a share event with the helper's dismissReason,
 * which that method sets to default, then clears dialogShowing so isDialogShowing reports false.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareDismissListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 20959, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 20959, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        this.shareHelper.sendShareEvent(this.shareHelper.dismissReason, this.shareHelper.activity);
        this.shareHelper.dialogShowing = false;
    }
}
