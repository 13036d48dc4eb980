/*
 * Runnable that does nothing but call the owner's notifyCacheSizeReady when run.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredCallbackRunner implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	final BaseAppData owner;

	DeferredCallbackRunner(final BaseAppData owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        // If Robust reports a patch for this method, the patched code runs and the notification
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18375, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18375, new Class[0], Void.TYPE);
            return;
        }
		owner.notifyCacheSizeReady();
	}
}
