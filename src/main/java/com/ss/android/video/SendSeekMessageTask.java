/*
 * Runnable that posts message 106 to the wrapper's operation handler, with the position captured
 * at construction boxed as a Long in the message object. No message is sent when the handler is
 * null.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendSeekMessageTask implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    final long positionMs;

    SendSeekMessageTask(SSMediaPlayerWrapper wrapper, long positionMs) {
        this.wrapper = wrapper;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22638, new Class[0], Void.TYPE);
        } else if (wrapper.mOpHandler != null) {
            wrapper.mOpHandler.obtainMessage(106, Long.valueOf(positionMs)).sendToTarget();
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
