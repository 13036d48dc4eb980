/*
 * Runnable that runs initMediaPlayer and then posts message 111 with the Surface to the wrapper's
 * operation handler. Because of this order, initialisation has finished before the handler sees
 * the surface.
 */
package com.ss.android.video;

import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitPlayerWithSurfaceTask implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    final Surface surface;

    InitPlayerWithSurfaceTask(SSMediaPlayerWrapper wrapper, Surface surface) {
        this.wrapper = wrapper;
        this.surface = surface;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22639, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22639, new Class[0], Void.TYPE);
        } else {
            wrapper.initMediaPlayer();
            // Without a handler the message is skipped silently, and only the initialisation takes
            // effect.
            if (wrapper.mOpHandler != null) {
                wrapper.mOpHandler.obtainMessage(111, surface).sendToTarget();
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
