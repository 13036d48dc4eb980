/*
 * Acts as the positive-button handler of the dialog built in DownloadAdHelper.createConfirmDialog.
 * It reports a press as onPositiveClick on the DialogModel's listener, if one is set.
 */
package com.ss.android.article.base.feature.download.config;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public final class DownloadDenyListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final DialogModel model;

    DownloadDenyListener(DialogModel dialogModel) {
        this.model = dialogModel;
    }

    /**
     * The which argument is not consulted. The listener is read at click time, so one set after
     * the dialog is built still receives the press, and a null listener drops it.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 9036, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 9036, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.model.listener != null) {
            this.model.listener.onPositiveClick(dialogInterface);
        }
    }
}
