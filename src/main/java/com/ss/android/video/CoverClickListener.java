/*
 * Click handler for a video cover: it hides the MediaViewLayout's coverLayout, then passes the
 * layout and the clicked view to the callback's handleVideoCoverGodetail.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MediaViewLayout controller;

    CoverClickListener(MediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22544, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22544, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The cover is hidden before the callback check, so it goes away even when the layout has
        // no callback.
        controller.coverLayout.setVisibility(View.GONE);
        if (controller.hasCallback()) {
            controller.callback.handleVideoCoverGodetail(controller, v);
        }
    }
}
