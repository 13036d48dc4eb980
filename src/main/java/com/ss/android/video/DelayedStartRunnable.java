/*
 * When run, asks the wrapper's op handler to deliver message 100, so that the message arrives 50
 * ms after this runnable itself runs.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedStartRunnable implements Runnable {

    public static ChangeQuickRedirect redirectTarget;
    final SSMediaPlayerWrapper wrapper;

    DelayedStartRunnable(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22634, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22634, new Class[0], Void.TYPE);
        } else {
            // mOpHandler is used here without a null check, so the wrapper must hold a handler
            // whenever this runnable runs.
            wrapper.mOpHandler.sendEmptyMessageDelayed(100, 50L);
        }
    }
}
