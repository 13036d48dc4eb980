/*
 * Closes the image browser dialog when a page or its image is tapped. ImageBrowseDialog creates
 * one instance and gives it to every page as that page's click listener.
 */
package com.ss.android.image;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImageBrowseDialog dialog;

    DismissClickListener(ImageBrowseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports support for this method, the call is dispatched through it and
        // the dismiss below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 16810, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 16810, new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.dismiss();
        }
    }
}
