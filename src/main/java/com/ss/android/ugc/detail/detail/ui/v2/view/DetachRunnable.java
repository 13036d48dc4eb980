/*
 * Runnable that detaches the activity's current detail fragment, if one is set at the moment it
 * runs.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetachRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    DetachRunnable(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 21559, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 21559, new Class[0], Void.TYPE);
        } else if (this.activity.currentDetailFragment != null) {
            this.activity.currentDetailFragment.detach();
        }
    }
}
