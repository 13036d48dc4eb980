/*
 * Dismiss listener for the dialog opened by ShortVideoShareHelper.showShadowDialog. On close it
 * posts a share event with the helper's dismissReason and clears dialogShowing. That reason starts
 * as shadow, but ShareButtonListener or ShareKeyListener may have overwritten it.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final ShortVideoShareHelper shareHelper;

    ShadowDismissListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 20956, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 20956, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        this.shareHelper.sendShareEvent(this.shareHelper.dismissReason, this.shareHelper.activity);
        this.shareHelper.dialogShowing = false;
    }
}
