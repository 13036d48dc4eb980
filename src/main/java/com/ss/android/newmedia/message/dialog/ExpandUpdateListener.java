/*
 * Applies each frame of the expand animation to the dialog window, copying the animated integer
 * into layoutParams.y and pushing it to the WindowManager.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ExpandRunnable expandRunnable;

    ExpandUpdateListener(ExpandRunnable expandRunnable) {
        this.expandRunnable = expandRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 19425, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 19425, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // IntEvaluator truncates its result. Example: going from -300 to 141 at the interpolated
        // 1.03125 midpoint gives (int) 154.78 = 154, which is 13 px above rest.
        int curT = (Integer) animation.getAnimatedValue();
        expandRunnable.dialog.layoutParams.y = curT;
        try {
            // No scale is applied on this path, and a failed update is only printed.
            expandRunnable.dialog.windowManager.updateViewLayout(expandRunnable.dialog.scrollLayout, expandRunnable.dialog.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
