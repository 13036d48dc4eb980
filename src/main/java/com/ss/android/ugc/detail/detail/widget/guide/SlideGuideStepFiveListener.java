/*
 * Listener for one step of a SlideGuideLayout animation. It shows verticalTapHand when the step
 * starts. At the end it hides userInfoMask and tells the layout's touchListener that the guide
 * animation ended, unless a touch was already consumed. It clears the touchConsumed flag it shares
 * with the layout, so one consumed touch suppresses one end report.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepFiveListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepFiveListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21843, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21843, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.verticalTapHand, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21844, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21844, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // The mask is removed before the listener is told, so the listener already sees the
        // content uncovered.
        ViewUtils.setViewVisibility(layout.userInfoMask, View.GONE);

        // With no listener there is nothing to notify, and touchConsumed is left as it is.
        if (layout.touchListener != null) {
            // Example: if the flag is true, it becomes false and onGuideAnimationEnd is not
            // called; if it is false, the callback runs.
            if (layout.touchConsumed) {
                layout.touchConsumed = false;
            } else {
                layout.touchListener.onGuideAnimationEnd();
            }
        }
    }
}
