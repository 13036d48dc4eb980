/*
 * Applies each frame of the slide-out animation by writing the animated offset into layoutParams.y
 * and pushing it to the window through updateLayout.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    final FloatDialog dialog;

    SlideOutUpdateListener(FloatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19429, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19429, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        int curT = (Integer) animation.getAnimatedValue();
        // There is no rescale here, so the content keeps whatever scale the drag left it with as
        // it slides below the screen.
        dialog.layoutParams.y = curT;
        dialog.updateLayout();
    }

}
