/*
 * Forwards a cancel of the confirmation dialog built in DownloadAdHelper.createConfirmDialog to
 * the DialogModel's listener. It does nothing when the model has no listener.
 */
package com.ss.android.article.base.feature.download.config;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The model's listener is read when the cancel happens, so a listener set after the dialog is
     * built still receives the call.
     */
    final DialogModel model;

    DownloadCancelListener(DialogModel dialogModel) {
        this.model = dialogModel;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, quickRedirect, false, 9034, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, quickRedirect, false, 9034, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (this.model.listener != null) {
            this.model.listener.onCancel(dialogInterface);
        }
    }
}
