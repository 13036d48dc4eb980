/*
 * Drives the award toast's fade-in on the host layout. On start the toast becomes fully
 * transparent and then visible, so the animation raises it from zero alpha. On end, message 3 is
 * posted to the host handler after one second. A cancel hides the toast at once.
 */
package com.ss.android.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeInAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;


    FadeInAnimatorListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectTarget, false, 22569, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectTarget, false, 22569, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationCancel(animation);
            // A cancelled fade hides the toast instead of leaving it partly faded in.
            ViewUtils.setViewVisibility(host.awardToastLayout, View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectTarget, false, 22570, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectTarget, false, 22570, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            // The 1000 ms delay keeps the toast up for a second after it is fully faded in, before
            // message 3 is handled.
            host.handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirectTarget, false, 22571, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirectTarget, false, 22571, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationStart(animation);
            // Alpha is set to 0 before the layout becomes VISIBLE, so it does not show for a frame
            // at its previous opacity before the animator's first value.
            host.awardToastLayout.setAlpha(0);
            ViewUtils.setViewVisibility(host.awardToastLayout, View.VISIBLE);
        }
    }
}
