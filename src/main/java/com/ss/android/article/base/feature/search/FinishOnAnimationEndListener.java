/*
 * Closes the search activity once an animation reaches its end; start, cancel and repeat do
 * nothing.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishOnAnimationEndListener implements Animator.AnimatorListener {
    final SearchActivity activity;

    FinishOnAnimationEndListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect patchRedirect;

    public void onAnimationStart(Animator animation) { }

    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 10863, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 10863, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // Android's Animator also reports onAnimationEnd after a cancel, so the activity
            // finishes whether the animation completes or is cancelled.
            activity.finish();
        }
    }
    public void onAnimationCancel(Animator animation) { }

    public void onAnimationRepeat(Animator animation) { }
}
