/*
 * Runnable that runs initMediaPlayer and then hands the url to the wrapper's operation handler as
 * message 107. It follows the same steps as the holder and surface tasks; only the payload and the
 * message code differ.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitPlayerWithUrlTask implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    final String url;

    InitPlayerWithUrlTask(SSMediaPlayerWrapper wrapper, String url) {
        this.wrapper = wrapper;
        this.url = url;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22641, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22641, new Class[0], Void.TYPE);
        } else {
            wrapper.initMediaPlayer();
            // No message is sent when the handler is null.
            if (wrapper.mOpHandler != null) {
                wrapper.mOpHandler.obtainMessage(107, url).sendToTarget();
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
