/*
 * Click handler that forwards a full-screen request from a MediaViewLayout to its callback and
 * ignores the click when there is no callback. It uses the four-argument handleFullScreenClick
 * with true and false only when AppData's hasStateHx is on and the orientation helper's last
 * orientation equals 8. Otherwise it uses the two-argument form.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class FullScreenClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    FullScreenClickListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22537, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22537, new Class[]{View.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            if (AppData.getInstance4().hasStateHx()) {
                // The orientation is read at click time, so the latest value the helper recorded
                // is the one compared.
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
