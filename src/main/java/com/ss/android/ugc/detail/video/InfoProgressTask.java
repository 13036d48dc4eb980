/*
 * Hands a pair of integers to each registered listener's onProgressChanged.
 * TiktokPlayerThread.notifyInfo posts it only when at least one listener is registered, and the
 * task reads the list again when it runs.
 */
package com.ss.android.ugc.detail.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class InfoProgressTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed unchanged as the first argument of onProgressChanged, with secondValue second, in the
     * order given to notifyInfo.
     */
    final int firstValue;
    final int secondValue;
    final TiktokPlayerThread playerThread;

    InfoProgressTask(TiktokPlayerThread playerThread, int firstValue, int secondValue) {
        this.playerThread = playerThread;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22111, new Class[0], Void.TYPE);
        } else {
            if (this.playerThread.listeners != null && this.playerThread.listeners.size() != 0) {
                Iterator iterator = this.playerThread.listeners.iterator();

                while(iterator.hasNext()) {
                    VideoPlayerManager.PlayerListener listener = (VideoPlayerManager.PlayerListener)iterator.next();
                    listener.onProgressChanged(this.firstValue, this.secondValue);
                }

            }
        }
    }
}
