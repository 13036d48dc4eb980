/*
 * Hides the award toast layout once its animation stops, whether it ends normally or is cancelled,
 * so the layout ends up GONE either way. Animation start is left to the base adapter.
 */
package com.ss.android.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    HideAnimatorListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectTarget, false, 22573, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectTarget, false, 22573, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // Android animators deliver onAnimationEnd after onAnimationCancel, so a cancel sets
            // GONE twice; the second call changes nothing.
            super.onAnimationCancel(animation);
            ViewUtils.setViewVisibility(host.awardToastLayout, View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectTarget, false, 22574, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectTarget, false, 22574, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            // This runs after a normal finish, so the toast disappears only once the hide
            // animation has played out.
            ViewUtils.setViewVisibility(host.awardToastLayout, View.GONE);
        }
    }
}
