/*
 * Thread that asks LocationHelper for a location using the owner's application context.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocationHelper;

public class InitThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    InitThread(NewMediaApp app) {
        owner = app;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18585, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18585, new Class[0], Void.TYPE);
            return;
        }
        // No Runnable is passed to the Thread constructor, so super.run has nothing to run and
        // returns at once.
        super.run();
        LocationHelper.requestLocation(owner.getApplicationContext());
    }
}
