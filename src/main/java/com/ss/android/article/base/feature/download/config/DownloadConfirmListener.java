/*
 * Acts as the negative-button handler of the dialog built in DownloadAdHelper.createConfirmDialog.
 * It reports a press as onNegativeClick on the DialogModel's listener, if one is set.
 */
package com.ss.android.article.base.feature.download.config;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.download.api.model.DialogModel;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final DialogModel model;

    DownloadConfirmListener(DialogModel dialogModel) {
        this.model = dialogModel;
    }

    /**
     * The which argument is not consulted, so the call is the same whatever button this is
     * attached to. The listener is read at click time, and a null listener drops the press.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 9035, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 9035, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (this.model.listener != null) {
            this.model.listener.onNegativeClick(dialogInterface);
        }
    }
}
