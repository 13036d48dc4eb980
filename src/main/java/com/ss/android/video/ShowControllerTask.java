/*
 * Runnable that calls startPlayback(true) on the controller and then starts its progress ticker.
 * ReleaseControllerTask does the same with false, and ShowToolbarTask makes the same call without
 * the ticker.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowControllerTask implements Runnable {

    final VideoController controller;

    ShowControllerTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22832, new Class[0], Void.TYPE);
        } else {
            controller.startPlayback(true);
            controller.startProgressTicker();
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
