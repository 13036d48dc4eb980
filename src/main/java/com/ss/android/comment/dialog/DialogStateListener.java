/*
 * Relays dialog lifecycle events to a CommentInputDialog. A dismiss calls saveDraft, a show calls
 * refreshInput, and a cancel is ignored. Each handler first defers to a Robust patch when one is
 * installed.
 */
package com.ss.android.comment.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DialogStateListener implements DialogEventListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    final CommentInputDialog controller;

    DialogStateListener(CommentInputDialog controller) {
        this.controller = controller;
    }

    /**
     * Left empty, so a cancel on its own triggers neither saveDraft nor refreshInput here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5342, new Class[]{DialogInterface.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 5342, new Class[]{DialogInterface.class}, void.class);
            return;
        }
        controller.saveDraft();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5343, new Class[]{DialogInterface.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 5343, new Class[]{DialogInterface.class}, void.class);
            return;
        }
        // Called on each show, so the input is refreshed every time the dialog reopens, not only
        // the first time.
        controller.refreshInput();
    }
}
