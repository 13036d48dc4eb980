/*
 * Sends a click on the full-screen back control to the host callback's full-screen back handler;
 * without a callback the click is ignored.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullScreenBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    FullScreenBackClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22582, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22582, new Class[]{View.class}, Void.TYPE);
        } else {
            // Unlike BackClickListener, the bottom cover is not checked, so the full-screen
            // handler is used in every case.
            if (host.hasCallback()) {
                host.callback.handleFullScreenBackClick(host, v);
            }
        }
    }
}
