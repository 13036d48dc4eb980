/*
 * Self-rescheduling Runnable. Each run reports the controller's current position and duration
 * through updateProgress, then posts itself back to the controller's handler. The chain ends only
 * when the handler is null or this task is removed from the handler's queue.
 */
package com.ss.android.video.ttplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Reports the playback progress to the controller every 600 ms. */
public class ProgressUpdateTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TTVideoController player;
    ProgressUpdateTask(TTVideoController player) {
        this.player = player;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23182, new Class[0], Void.TYPE);
            return;
        }
        // With no player yet, the update is skipped but the task still reschedules, so polling
        // continues until a player appears.
        if(player.player != null)
            player.updateProgress(player.player.getCurrentPosition(), player.player.getDuration());
        // Reposting the same instance means a single removeCallbacks with this object stops the
        // loop.
        if(player.handler != null)
            player.handler.postDelayed(this, 600);
    }
}
