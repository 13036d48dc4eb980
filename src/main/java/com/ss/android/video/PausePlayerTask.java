/*
 * Runnable that pauses the wrapper's underlying media player, then records state 207 and clears
 * the pending-pause flag.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PausePlayerTask implements Runnable {

    final SSMediaPlayerWrapper wrapper;

    PausePlayerTask(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22642, new Class[0], Void.TYPE);
        } else {
            // Any exception from pause, including one from a null player, is swallowed. The state
            // and the flag are then left unchanged, because they are assigned after the call.
            try {
                wrapper.mMediaPlayer.pause();
                wrapper.mCurrentState = 207;
                wrapper.hasPendingPauseCommand = false;
            } catch (Exception e) {
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
