/*
 * Runnable posted by TiktokPlayerThread.notifyRenderStart when InfoListener sees a rendering
 * start. It calls onCompleted on each registered listener.
 */
package com.ss.android.ugc.detail.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class RenderStartTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TiktokPlayerThread playerThread;

    RenderStartTask(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22109, new Class[0], Void.TYPE);
        } else {
            if (this.playerThread.listeners != null && this.playerThread.listeners.size() != 0) {
                // isLooping is set only when at least one listener is registered; with none it
                // keeps the false value PreparedListener left after a prepare.
                this.playerThread.isLooping = true;
                Iterator iterator = this.playerThread.listeners.iterator();

                while(iterator.hasNext()) {
                    VideoPlayerManager.PlayerListener listener = (VideoPlayerManager.PlayerListener)iterator.next();
                    listener.onCompleted();
                }

            }
        }
    }
}
