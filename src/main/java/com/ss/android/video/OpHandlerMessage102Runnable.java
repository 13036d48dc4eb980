/*
 * When run, sends message 102 to the wrapper's op handler straight away, with no delay of its own.
 * A null handler is skipped, so the runnable can run safely after the handler is gone.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpHandlerMessage102Runnable implements Runnable {

    public static ChangeQuickRedirect redirectTarget;
    final SSMediaPlayerWrapper wrapper;

    OpHandlerMessage102Runnable(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22635, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22635, new Class[0], Void.TYPE);
        } else {
            // The null check lets this run late without throwing when mOpHandler is null.
            if(wrapper.mOpHandler != null) {
                wrapper.mOpHandler.sendEmptyMessage(102);
            }
        }
    }
}
