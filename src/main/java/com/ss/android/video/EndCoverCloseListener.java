/*
 * Click handler for the end cover's close control. It forwards the layout and the clicked view to
 * the layout's callback, and does nothing when hasCallback reports that no callback is set.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EndCoverCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaViewLayout endCover;

    EndCoverCloseListener(MediaViewLayout mediaViewLayout) {
        this.endCover = mediaViewLayout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 22559, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 22559, new Class[]{View.class}, Void.TYPE);
        } else if (this.endCover.hasCallback()) {
            this.endCover.callback.handleCloseClick(this.endCover, view);
        }
    }
}
