/*
 * Thread whose run, after Thread's own run, initializes LocationHelper with the owning app's
 * application context, so that setup runs on this thread once it is started.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocationHelper;

public class ContextInitThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;

    final NewMediaApp owner;

    ContextInitThread(final NewMediaApp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18562, new Class[0], Void.TYPE);
            return;
        }
        super.run();
        LocationHelper.init(owner.getApplicationContext());
    }
}
