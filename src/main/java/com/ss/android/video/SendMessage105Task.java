/*
 * Runnable that sends empty message 105 to the wrapper's operation handler. The handler is read at
 * run time, and nothing is sent when it is null.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendMessage105Task implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    SendMessage105Task(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // When a hot patch is registered for this method, PatchProxy runs it instead of the send
        // below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22637, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22637, new Class[0], Void.TYPE);
        } else if (wrapper.mOpHandler != null) {
            wrapper.mOpHandler.sendEmptyMessage(105);
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
