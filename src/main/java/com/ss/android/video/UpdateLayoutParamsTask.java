/*
 * Runnable that moves the controller's media layout to the point held in viewLocation, measured
 * against layerLocation, and then asks the container view to lay out again.
 */
package com.ss.android.video;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateLayoutParamsTask implements Runnable {

    final VideoController controller;

    UpdateLayoutParamsTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22829, new Class[0], Void.TYPE);
        } else {
            FrameLayout.LayoutParams layoutparams = controller.mediaLayout.getLayoutParams();
            // Without layout params, nothing is moved and no layout pass is requested.
            if (layoutparams != null) {
                // The top margin is the vertical offset of the view from the layer; for example,
                // view y 800 and layer y 200 give 600. The left margin takes the view's x
                // unchanged.
                layoutparams.topMargin = controller.viewLocation[1] - controller.layerLocation[1];
                layoutparams.leftMargin = controller.viewLocation[0];
                layoutparams.gravity = Gravity.TOP | Gravity.LEFT;
                controller.mediaLayout.setLayoutParams(layoutparams);
                controller.containerView.requestLayout();
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
