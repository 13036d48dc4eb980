/*
 * Runnable that calls startPlayback(false) on the controller and then starts its progress ticker.
 * The only difference from ShowControllerTask is the false argument.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReleaseControllerTask implements Runnable {

    final VideoController controller;

    ReleaseControllerTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22828, new Class[0], Void.TYPE);
        } else {
            controller.startPlayback(false);
            controller.startProgressTicker();
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
