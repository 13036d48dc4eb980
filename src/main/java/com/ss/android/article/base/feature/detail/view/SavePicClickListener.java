/*
 * Handles the save button of ImageSaveDialog. It starts SavePicTask on a new thread named
 * "savePic", so hashing, the cache-file check and saving run off the UI thread. It then dismisses
 * the dialog if the dialog is still valid and showing. The task reads the dialog's fields, which
 * stay on the object after it is dismissed.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SavePicClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final ImageSaveDialog dialog;

    SavePicClickListener(ImageSaveDialog imageSaveDialog) {
        this.dialog = imageSaveDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 7150, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 7150, new Class[]{View.class}, Void.TYPE);
            return;
        }
        new NamedThread(new SavePicTask(this), "savePic", true).start();
        if (this.dialog.isViewValid() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
