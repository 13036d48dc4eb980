/*
 * Runnable posted by TiktokPlayerThread.onPlayEnd when playCount has just become 1. It calls
 * onStart and then onStateChanged with playCount on the callback set through setListener.
 */
package com.ss.android.ugc.detail.video;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FirstPlayEndTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TiktokPlayerThread playerThread;

    FirstPlayEndTask(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22107, new Class[0], Void.TYPE);
        } else {
            // With no callback set, the play end is counted but reported to no one; playCount is
            // read when the task runs, not when it was posted.
            if (this.playerThread.playerCallback != null) {
                this.playerThread.playerCallback.onStart();
                this.playerThread.playerCallback.onStateChanged(this.playerThread.playCount);
                Logger.e("jiabujia", "onFirstPlayEnd");
            }

        }
    }
}
