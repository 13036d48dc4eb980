/*
 * Handles the action button of AuthDialog: it logs a "pop" event named with the dialog's prefix
 * plus "_open", runs the caller's listener and then closes the dialog through dismissIfAlive.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class OpenClickListener implements android.view.View.OnClickListener {
    final AuthDialog dialog;
    final android.view.View.OnClickListener listener;
    public static ChangeQuickRedirect patchRedirect;
    
    OpenClickListener(AuthDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6471, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6471, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(dialog.context, "pop", dialog.eventPrefix + "_open");
        // The caller's listener runs while the dialog is still showing, and it must not be null,
        // or onClick throws before the dialog is dismissed.
        listener.onClick(v);
        dialog.dismissIfAlive();
    }
    
}
