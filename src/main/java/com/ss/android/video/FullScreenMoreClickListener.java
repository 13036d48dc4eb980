/*
 * Sends a click on the full-screen "more" control to the host callback's
 * handleFullScreenMoreClick, together with the host and the clicked view; without a callback
 * nothing happens.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullScreenMoreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    FullScreenMoreClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22585, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22585, new Class[]{View.class}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                host.callback.handleFullScreenMoreClick(host, v);
            }
        }
    }
}
