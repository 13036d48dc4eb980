/*
 * Sets up the ad SDK through owner.initAdSdk on whatever thread runs this task, with start and end
 * marks written to owner.tracer around the call.
 */
package com.ss.android.newmedia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AsyncInitTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final NewMediaApp owner;

    AsyncInitTask(NewMediaApp app) {
        owner = app;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18588, new Class[0], Void.TYPE);
            return;
        }
        owner.tracer.begin();
        owner.tracer.mark("NewMedia#asyncInitStart");
        // There is no try block here, so an exception from initAdSdk leaves run and the end mark
        // is never written.
        owner.initAdSdk();
        owner.tracer.mark("NewMedia#asyncInitEnd");
    }
}
