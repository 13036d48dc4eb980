/*
 * Runnable that starts the fragment's toolbar animation when run, unless a PatchProxy replacement
 * is registered.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailUpdateRunnable implements Runnable {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Held as a strong reference, so a posted instance keeps the fragment reachable until it runs.
     */
    final ShortVideoDetailFragment owner;

    DetailUpdateRunnable(ShortVideoDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21663, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21663, new Class[0], Void.TYPE);
        } else {
            this.owner.startToolBarAnimation();
        }
    }
}
