/*
 * Relays the write dialog's show and dismiss events to the UpdateWriteDialog that created it.
 * Showing prepares the input box, dismissing saves any typed text as a draft, and cancel does
 * nothing.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DialogStateListener implements DialogEventListener {
    public static ChangeQuickRedirect quickRedirect;
    final UpdateWriteDialog owner;

    DialogStateListener(UpdateWriteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the owner dialog is not touched.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, 11260, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, 11260, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        this.owner.prepareInput();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, 11259, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, 11259, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Dismissal also happens after a successful post, where the input has already been
        // cleared, so saveDraft stores nothing then.
        this.owner.saveDraft();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
