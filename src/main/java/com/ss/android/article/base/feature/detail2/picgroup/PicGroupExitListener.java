/*
 * Animator listener that closes the detail activity when the swipe-out animation ends.
 * PicGroupSwipeListener.onSwipeEnd attaches it for a long swipe, and only onAnimationEnd has a
 * body.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupExitListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The swipe listener that created this one; the fragment is reached through owner.picGroup.
     */
    final PicGroupSwipeListener owner;

    PicGroupExitListener(PicGroupSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 8028, new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 8028, new Class[]{Animator.class}, void.class);
            return;
        }
        // When the host is already finishing, finish is not requested a second time.
        if (this.owner.picGroup.isHostFinishing()) {
            return;
        }
        this.owner.picGroup.getDetailActivity().finish();
        // Passing 0 and 0 right after finish turns off the activity's default exit transition, so
        // the swipe-out animation is the only visible exit.
        this.owner.picGroup.getDetailActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

}
