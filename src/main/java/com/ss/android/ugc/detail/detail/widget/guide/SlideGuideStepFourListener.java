/*
 * Listener that shows a SlideGuideLayout's verticalHand while an animation runs. When the
 * animation ends it hides the hand and starts the next step with playVerticalSwipe. Each end
 * callback therefore chains one more animation on the same layout.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepFourListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepFourListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21841, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21841, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.verticalHand, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21842, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21842, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // INVISIBLE rather than GONE keeps the hand's space in the layout while it is hidden.
        ViewUtils.setViewVisibility(layout.verticalHand, View.INVISIBLE);
        // The hand is hidden before playVerticalSwipe is called, so it is already off screen when
        // the swipe step begins.
        layout.playVerticalSwipe();
    }
}
