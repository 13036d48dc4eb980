/*
 * Click listener for the full-screen icon that hands the MediaViewLayout and the view to the
 * callback's handleFullScreenClick. The four-argument overload with true and false is chosen only
 * when hasStateHx is on and getLastOrientation returns 8; every other case uses the two-argument
 * overload. No callback means no action.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class FullScreenIconClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    FullScreenIconClickListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22540, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22540, new Class[]{View.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            if (AppData.getInstance4().hasStateHx()) {
                // Both conditions must hold; with hasStateHx off, the orientation helper is not
                // consulted at all.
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
