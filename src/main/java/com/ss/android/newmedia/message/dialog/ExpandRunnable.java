/*
 * Starts the slide-in of a freshly shown dialog. FloatDialog.show posts it to the ScrollLayout,
 * and it animates layoutParams.y over 600 ms from the current value (hiddenY on first show) to
 * config.restY. The animator is stored in dialog.expandAnimator so the scroll listener can ignore
 * gestures while it runs.
 */
package com.ss.android.newmedia.message.dialog;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final FloatDialog dialog;

    ExpandRunnable(FloatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19424, new Class[0], Void.TYPE);
            return;
        }
        dialog.scrollLayout.setCanTouch(false);
        dialog.expandAnimator = ValueAnimator.ofInt(dialog.layoutParams.y, dialog.config.restY);
        dialog.expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
        dialog.expandAnimator.addListener(new ExpandAnimatorListener(this));
        // The elastic curve overshoots, so the window briefly rises above restY before settling.
        dialog.expandAnimator.setInterpolator(new FloatDialog.ElasticInterpolator());
        dialog.expandAnimator.setDuration(600);
        dialog.expandAnimator.start();
    }

}
