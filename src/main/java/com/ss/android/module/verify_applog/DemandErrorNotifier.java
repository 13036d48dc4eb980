/*
 * Delivers a demand-list fetch failure to the UI. VerifyManager.notifyDemandError posts it to the
 * main-thread Handler, and run() passes the message to the DemandListCallback if that callback
 * still exists.
 */
package com.ss.android.module.verify_applog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DemandErrorNotifier implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference<VerifyManager.DemandListCallback> reference;
    final VerifyManager manager;
    final String msg;

    DemandErrorNotifier(VerifyManager manager, WeakReference<VerifyManager.DemandListCallback> reference, String msg) {
        this.manager = manager;
        this.reference = reference;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18241, new Class[0], Void.TYPE);
            return;
        }
        // The reference is weak, so if the callback was garbage-collected during the fetch, this
        // returns null and the error is dropped silently. msg itself can be null when the
        // exception had no message.
        VerifyManager.DemandListCallback callback = reference.get();
        if (callback != null) {
            callback.onError(msg);
        }
    }
}
