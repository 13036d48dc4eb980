package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Top "more" button. It forwards to the callback with the host and view, and is ignored if there
 * is no callback.
 */
public class TopMoreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    TopMoreClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22584, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22584, new Class[]{View.class}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                host.callback.handleTopMoreClick(host, v);
            }
        }
    }
}
