/*
 * Click listener that forwards a tap to the MediaViewLayout callback's handleAdGoLandingClick with
 * true. It does nothing when the layout's hasCallback returns false, so a click with no callback
 * attached is dropped.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdLandingClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    AdLandingClickListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // A matching PatchProxy patch takes over the call, and the callback branch is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22536, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22536, new Class[]{View.class}, Void.TYPE);
        } else if (controller.hasCallback()) {
            controller.callback.handleAdGoLandingClick(true);
        }
    }
}
