/*
 * When run, sends message 104 to the wrapper's op handler straight away. The runnable only
 * forwards; the handler on the wrapper decides what message 104 does.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpHandlerMessage104Runnable implements Runnable {

    public static ChangeQuickRedirect redirectTarget;
    final SSMediaPlayerWrapper wrapper;

    OpHandlerMessage104Runnable(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22636, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22636, new Class[0], Void.TYPE);
        } else {
            // A null mOpHandler skips the send, so a late run does nothing.
            if(wrapper.mOpHandler != null) {
                wrapper.mOpHandler.sendEmptyMessage(104);
            }
        }
    }
}
