/*
 * Runnable posted by TiktokPlayerThread.onPlayEnd for every play end after the first, that is when
 * playCount is 2 or more. It calls onStop2 and then onStateChanged with playCount on the callback
 * set through setListener.
 */
package com.ss.android.ugc.detail.video;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoopPlayEndTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final TiktokPlayerThread playerThread;

    LoopPlayEndTask(TiktokPlayerThread playerThread) {
        this.playerThread = playerThread;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22108, new Class[0], Void.TYPE);
        } else {
            // With no callback set, the play end is counted but reported to no one.
            if (this.playerThread.playerCallback != null) {
                this.playerThread.playerCallback.onStop2();
                this.playerThread.playerCallback.onStateChanged(this.playerThread.playCount);
                Logger.e("jiabujia", "onLoopPlayEnd");
            }

        }
    }
}
