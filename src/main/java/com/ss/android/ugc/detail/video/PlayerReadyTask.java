/*
 * Passes a prepared player to each registered listener's onPlayerReady. PreparedListener reaches
 * it through TiktokPlayerThread.notifyPlayerReady, which posts it only when listeners exist.
 */
package com.ss.android.ugc.detail.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;

import java.util.Iterator;

public class PlayerReadyTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The instance that reported onPrepared, kept as given rather than read from the thread's
     * player field when the task runs.
     */
    final ITiktokPlayer player;
    final TiktokPlayerThread playerThread;

    PlayerReadyTask(TiktokPlayerThread playerThread, ITiktokPlayer player) {
        this.playerThread = playerThread;
        this.player = player;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22106, new Class[0], Void.TYPE);
        } else {
            // Checked again at run time because the list can change between posting and running.
            if (this.playerThread.listeners != null && this.playerThread.listeners.size() != 0) {
                Iterator iterator = this.playerThread.listeners.iterator();

                while(iterator.hasNext()) {
                    VideoPlayerManager.PlayerListener listener = (VideoPlayerManager.PlayerListener)iterator.next();
                    listener.onPlayerReady(this.player);
                }

            }
        }
    }
}
