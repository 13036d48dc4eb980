/*
 * Handles the prepared callback by resetting TiktokPlayerThread's playback state and then telling
 * listeners the player is ready.
 */
package com.ss.android.ugc.detail.video;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;

public class PreparedListener implements ITiktokPlayer.OnPreparedListener {
    public static ChangeQuickRedirect patchRedirect;
    final TiktokPlayerThread playerThread;

    PreparedListener(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public void onPrepared(ITiktokPlayer player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, patchRedirect, false, 22112, new Class[] {ITiktokPlayer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, patchRedirect, false, 22112, new Class[] {ITiktokPlayer.class}, Void.TYPE);
        } else {
            Logger.e("PlayerThread", "onPrepared");
            // Setting isFinished lets InfoListener count the next buffering end as a play end.
            // Resetting playCount to 0 makes the next onPlayEnd post FirstPlayEndTask again.
            this.playerThread.isFinished = true;
            this.playerThread.isPaused = true;
            this.playerThread.isLooping = false;
            this.playerThread.playCount = 0;
            this.playerThread.notifyPlayerReady(player);
        }
    }
}
