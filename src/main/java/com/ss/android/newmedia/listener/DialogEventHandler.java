/*
 * Forwards the show, cancel and dismiss callbacks of a dialog to another DialogEventListener that
 * it holds only through a WeakReference, so registering this handler on a dialog does not by
 * itself keep the real listener reachable. Each callback reads the reference at call time; once
 * the listener has been garbage collected, events are dropped silently.
 */
package com.ss.android.newmedia.listener;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DialogEventHandler
implements DialogEventListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cleared by the garbage collector when nothing else references the listener; the handler
     * never sets it again.
     */
    private final WeakReference<DialogEventListener> listenerRef;

    public DialogEventHandler(DialogEventListener dialogEventListener) {
        this.listenerRef = new WeakReference<DialogEventListener>(dialogEventListener);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // When PatchProxy reports a patch for this method, accessDispatch handles the event and
        // the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18871, new Class[]{DialogInterface.class}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18871, new Class[]{DialogInterface.class}, (Class)Void.TYPE);
            return;
        }
        // Read once into a local so the null check and the call use the same object even if the
        // referent is cleared in between.
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18870, new Class[]{DialogInterface.class}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18870, new Class[]{DialogInterface.class}, (Class)Void.TYPE);
            return;
        }
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18869, new Class[]{DialogInterface.class}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, (Object)this, quickRedirect, false, 18869, new Class[]{DialogInterface.class}, (Class)Void.TYPE);
            return;
        }
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onShow(dialogInterface);
        }
    }
}
