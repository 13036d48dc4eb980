/*
 * Click handler that asks the owning MediaViewLayout's callback to open the ad landing page by
 * passing true to handleAdGoLandingClick. When hasCallback reports no callback, the click is
 * ignored.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdLandingButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    AdLandingButtonClickListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports a registered patch for this method, the patch runs instead of the
        // whole body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22539, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22539, new Class[]{View.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            controller.callback.handleAdGoLandingClick(true);
        }
    }
}
