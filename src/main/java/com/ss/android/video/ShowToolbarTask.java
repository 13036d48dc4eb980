/*
 * Runnable that only calls startPlayback(true) on the controller and leaves the progress ticker
 * untouched.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowToolbarTask implements Runnable {

    final VideoController controller;

    ShowToolbarTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // When a hot patch is registered for this method, PatchProxy runs it and playback is not
        // started here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22833, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22833, new Class[0], Void.TYPE);
        } else {
            controller.startPlayback(true);
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
