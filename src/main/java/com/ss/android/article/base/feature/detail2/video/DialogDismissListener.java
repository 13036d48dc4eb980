/*
 * Dismiss handler that clears the fragment's netAlertShown flag when its dialog closes, whether by
 * a button, back press or code.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    DialogDismissListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 8457, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 8457, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // This listener only ever sets the flag to false; it stays false until other fragment
            // code sets it again.
            this.detail.netAlertShown = false;
        }
    }
}
