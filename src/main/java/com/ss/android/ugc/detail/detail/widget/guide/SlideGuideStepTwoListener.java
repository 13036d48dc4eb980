/*
 * Listener for the horizontal hand step of a SlideGuideLayout. horizontalHand is shown when the
 * animation starts. It is hidden when the animation ends, and then playHorizontalArrow starts the
 * arrow step. It keeps only the layout passed to its constructor.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepTwoListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepTwoListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21837, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21837, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.horizontalHand, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21838, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21838, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // The hand goes INVISIBLE, keeping its layout space, before the arrow step begins, so the
        // hand and the arrow are not shown together.
        ViewUtils.setViewVisibility(layout.horizontalHand, View.INVISIBLE);
        layout.playHorizontalArrow();
    }
}
