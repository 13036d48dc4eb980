/*
 * Applies each frame of the snap-back animation started by animateRestore. It copies the animated
 * value into layoutParams.y, rescales the content by its distance from shownY, and pushes the new
 * position to the window.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RestoreUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    final FloatDialog dialog;

    RestoreUpdateListener(FloatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19433, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19433, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        int curT = (Integer) animation.getAnimatedValue();
        dialog.layoutParams.y = curT;
        // applyScale uses the absolute offset, so an elastic overshoot above shownY also shrinks
        // the content slightly; the scale returns to 1 only at shownY.
        dialog.applyScale(dialog.shownY - dialog.layoutParams.y);
        dialog.updateLayout();
    }

}
