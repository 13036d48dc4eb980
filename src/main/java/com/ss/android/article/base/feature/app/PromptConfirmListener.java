/*
 * Wraps a caller's click listener for a PromptDialog's confirm label: it logs a "pop" event named
 * with the dialog's prefix plus "_open", runs the wrapped listener and then dismisses the dialog
 * if possible, so the caller's code runs while the dialog is still showing.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class PromptConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PromptDialog dialog;
    final View.OnClickListener listener;

    PromptConfirmListener(PromptDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 6461, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 6461, new Class[]{View.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this.dialog.context, "pop", this.dialog.eventPrefix + "_open");
            // listener is not null-checked, so setConfirmButton must receive a non-null listener
            // or this click throws.
            this.listener.onClick(view);
            this.dialog.dismissIfPossible();
        }
    }
}
