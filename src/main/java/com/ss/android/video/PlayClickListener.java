/*
 * Sends a click on the play control to the host callback's handlePlayClick, together with the host
 * and the clicked view. Without a callback the click is ignored.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    PlayClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22583, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22583, new Class[]{View.class}, Void.TYPE);
        } else {
            if (host.hasCallback()) {
                host.callback.handlePlayClick(host, v);
            }
        }
    }
}
