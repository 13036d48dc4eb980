/*
 * Listener for the horizontal arrow step of a SlideGuideLayout. horizontalArrow is shown when the
 * step starts. At the end horizontalMask is removed and onGuideAnimationEnd is reported, unless
 * touchConsumed is set. In that case the flag is reset to false instead, so one consumed touch
 * cancels one report and the next end reports normally.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepThreeListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepThreeListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21839, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21839, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.horizontalArrow, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21840, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21840, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // The mask is removed before the listener is notified, so the listener sees the guide
        // already uncovered.
        ViewUtils.setViewVisibility(layout.horizontalMask, View.GONE);

        if (layout.touchListener != null) {
            // Example: with touchConsumed true, the flag becomes false and there is no callback;
            // the next end, with the flag false, calls it.
            if (layout.touchConsumed) {
                layout.touchConsumed = false;
            } else {
                layout.touchListener.onGuideAnimationEnd();
            }
        }
    }
}
