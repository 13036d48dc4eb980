/*
 * Listener for the vertical swipe arrow step of a SlideGuideLayout. verticalSwipeArrow appears
 * when the step starts. At the end verticalMask is removed and the layout's touchListener, if set,
 * is told that the guide animation ended. This listener neither reads nor clears touchConsumed, so
 * it reports each end.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepSixListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepSixListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21845, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21845, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.verticalSwipeArrow, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21846, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21846, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // The mask goes GONE before the callback, so it is off screen and out of the layout when
        // the listener runs.
        ViewUtils.setViewVisibility(layout.verticalMask, View.GONE);

        if (layout.touchListener != null) {
            layout.touchListener.onGuideAnimationEnd();
        }
    }
}
