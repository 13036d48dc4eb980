/*
 * Closes the image-save dialog when its cancel button is tapped. It does nothing if the dialog's
 * view is no longer valid or the dialog is not showing, so a late tap after dismissal has no
 * effect.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final ImageSaveDialog dialog;

    CancelClickListener(ImageSaveDialog imageSaveDialog) {
        this.dialog = imageSaveDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 7152, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 7152, new Class[]{View.class}, Void.TYPE);
        } else if (this.dialog.isViewValid() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
