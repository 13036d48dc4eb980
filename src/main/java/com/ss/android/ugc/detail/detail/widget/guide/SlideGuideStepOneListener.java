/*
 * Listener for the first hand step of a SlideGuideLayout. userInfoHand is shown when the animation
 * starts and hidden when it ends. playVerticalTap is then called to run the next step. The guide
 * moves forward through this end callback.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideGuideStepOneListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SlideGuideLayout layout;

    SlideGuideStepOneListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When PatchProxy supports a replacement through patchRedirect, the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21835, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21835, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(layout.userInfoHand, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 21836, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 21836, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // The hand goes INVISIBLE, keeping its layout space, and it is off screen before the
        // vertical tap step is started.
        ViewUtils.setViewVisibility(layout.userInfoHand, View.INVISIBLE);
        layout.playVerticalTap();
    }
}
