/*
 * Runnable that, when run, calls hideOverlay on the ShortVideoDetailFragment it was built with.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final ShortVideoDetailFragment holder;

    HideRunnable(ShortVideoDetailFragment shortVideoDetailFragment) {
        this.holder = shortVideoDetailFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21667, new Class[0], Void.TYPE);
        } else {
            // Passes null as the only argument; what that means is decided inside hideOverlay.
            this.holder.hideOverlay(null);
        }
    }
}
