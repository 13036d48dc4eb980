/*
 * Starts the detail enter animation from enterImageInfo into contentContainer, with a
 * DetailAnimatorListener that finishes loading and starts playback when the animation ends.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.detail.DetailEnterAnimator;

public class DetailStartRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final TikTokDetailActivity activity;

    DetailStartRunnable(TikTokDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21566, new Class[0], Void.TYPE);
        } else if (activity.enterImageInfo == null || activity.contentContainer == null) {
            // Without the image info or the container no animation runs, and the listener that
            // would clear isLoading is never created, so the flag is cleared here.
            activity.isLoading = false;
        } else {
            DetailEnterAnimator.startEnterAnimation(activity.enterImageInfo, activity.contentContainer, new DetailAnimatorListener(this));
        }
    }
}
