/*
 * Posted by onResume to pause the activity's player after a brief start; it reads the mediaPlayer
 * field when it runs, not when it is posted.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PausePlayerTask2 implements Runnable {

    public static ChangeQuickRedirect changeRedirect;

    final BaseVideoActivity activity;
    PausePlayerTask2(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22867,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22867,
                    new Class[0], Void.TYPE);
            return;
        }

        activity.mediaPlayer.pause();
    }
}
