/*
 * Runnable that hides the loading cover and then the loading indicator on the controller's media
 * layout. It skips both steps when that layout is null at run time.
 */
package com.ss.android.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissLoadingTask implements Runnable {

    final VideoController controller;

    DismissLoadingTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // When a hot patch is registered for this method, PatchProxy runs the patch instead, and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22834, new Class[0], Void.TYPE);
        } else if (controller.mediaLayout != null) {
            controller.mediaLayout.dismissLoadingCover();
            controller.mediaLayout.dismissLoading();
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
