/*
 * Runnable that first initialises the wrapper's media player and then queues message 110, carrying
 * the SurfaceHolder, on the wrapper's operation handler. Because of this order, the handler gets
 * the holder only after initMediaPlayer has returned.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InitPlayerWithHolderTask implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    final SurfaceHolder holder;

    InitPlayerWithHolderTask(SSMediaPlayerWrapper wrapper, SurfaceHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22640, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22640, new Class[0], Void.TYPE);
        } else {
            wrapper.initMediaPlayer();
            // The handler is read at run time and may be null; the player is then still
            // initialised, but the holder message is never sent.
            if (wrapper.mOpHandler != null) {
                wrapper.mOpHandler.obtainMessage(110, holder).sendToTarget();
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
