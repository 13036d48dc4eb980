/*
 * Sends a back-button click to the host layout's callback. The full-screen back handler is used
 * while the bottom cover is showing, the ordinary back handler otherwise, and nothing happens when
 * no callback is set.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    BackClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When the static redirectTarget holds a hot patch that supports this method, PatchProxy
        // runs the patch instead of the body below.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22572, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22572, new Class[]{View.class}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                if (host.isBottomCoverShowing()) {
                    host.callback.handleFullScreenBackClick(host, v);
                } else {
                    host.callback.handleBackClick(host, v);
                }
            }
        }
    }
}
