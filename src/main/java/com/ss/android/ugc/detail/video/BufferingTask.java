/*
 * Delivers one buffering state change to every registered player listener.
 * TiktokPlayerThread.notifyBufferingChanged builds it and queues it with post, and the thread's
 * listeners list is read when the task runs.
 */
package com.ss.android.ugc.detail.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class BufferingTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final boolean buffering;
    final TiktokPlayerThread playerThread;

    BufferingTask(TiktokPlayerThread playerThread, boolean buffering) {
        this.playerThread = playerThread;
        this.buffering = buffering;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22110, new Class[0], Void.TYPE);
        } else {
            // The list is checked again at run time because removePlayerListener can empty it
            // after the task was posted; a null or empty list makes the task do nothing.
            if (this.playerThread.listeners != null && this.playerThread.listeners.size() != 0) {
                Iterator iterator = this.playerThread.listeners.iterator();

                while(iterator.hasNext()) {
                    VideoPlayerManager.PlayerListener listener = (VideoPlayerManager.PlayerListener)iterator.next();
                    listener.onPlayStateChanged(this.buffering);
                }

            }
        }
    }
}
