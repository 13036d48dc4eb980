/*
 * Turns player info codes into TiktokPlayerThread notifications and drives play-end counting
 * through the shared isFinished flag. PreparedListener sets isFinished, a rendering start clears
 * it, and a buffering end that still finds it set goes to onPlayEnd. Buffering starts are
 * forwarded only after playback has moved off position 0 or while isFinished is set.
 */
package com.ss.android.ugc.detail.video;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.ITiktokPlayer;

public class InfoListener implements ITiktokPlayer.OnInfoListener {
    public static ChangeQuickRedirect patchRedirect;
    final TiktokPlayerThread playerThread;

    InfoListener(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public boolean onInfo(ITiktokPlayer player, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{player, Integer.valueOf(what), Integer.valueOf(extra)}, this, patchRedirect, false, 22113, new Class[] {ITiktokPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{player, Integer.valueOf(what), Integer.valueOf(extra)}, this, patchRedirect, false, 22113, new Class[] {ITiktokPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            Logger.debug("PlayerThread", "what = " + what + " " + player.isPlaying());
            // 3: rendering start, 701: buffering start, 702: buffering end
            if (what == 3) {
                this.playerThread.isFinished = false;
                this.playerThread.notifyRenderStart();
            } else if (what == 701) {
                // Example: after prepare and a rendering start, isFinished is false, so a
                // buffering start at position 0 is dropped and listeners hear nothing; the same
                // code at a later position, or before rendering starts, is forwarded.
                if (player.getCurrentPosition() != 0L || this.playerThread.isFinished) {
                    this.playerThread.notifyBufferingChanged(true);
                }
            } else if (what == 702) {
                // Only a buffering end that arrives while isFinished is set is counted as a play
                // end; the flag is cleared once it has been handled.
                this.playerThread.notifyBufferingChanged(false);
                if (this.playerThread.isFinished) {
                    this.playerThread.isFinished = false;
                    if (this.playerThread.player != null && AppData.getInstance().isLocalTestEnv()) {
                        Log.e("PlayerThread", "mPlayer.isLooping() = " + this.playerThread.player.isLooping() + " mPlayer.isPlaying() = " + this.playerThread.player.isPlaying());
                    }

                    this.playerThread.onPlayEnd();
                }
            }

            return false;
        }
    }
}
