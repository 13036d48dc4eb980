/*
 * Tap listener that forwards a full-screen request to the MediaViewLayout's callback, but only if
 * the layout has one. When AppData's hasStateHx is on and the last orientation from
 * orientationHelper is 8, it calls handleFullScreenClick with the extra arguments true and false.
 * In all other cases it calls the plain two-argument version.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class FullScreenTapListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    FullScreenTapListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22538, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22538, new Class[]{View.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            if (AppData.getInstance4().hasStateHx()) {
                // This is fetched on each tap rather than cached, so it reflects the helper's most
                // recent value.
                int orientationState = controller.orientationHelper.getLastOrientation();
                if (orientationState == 8) {
                    controller.callback.handleFullScreenClick(controller, v, true, false);
                } else {
                    controller.callback.handleFullScreenClick(controller, v);
                }
            } else {
                controller.callback.handleFullScreenClick(controller, v);
            }
        }
    }
}
