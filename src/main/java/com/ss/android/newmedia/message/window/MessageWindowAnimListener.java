package com.ss.android.newmedia.message.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the window once animateDismiss has slid the view out (or the slide was cancelled).
 */
public class MessageWindowAnimListener extends AnimatorListenerAdapter {
    final ToastWindowTypeProvider manager;

    MessageWindowAnimListener(ToastWindowTypeProvider manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.manager.dismissWindow();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.manager.dismissWindow();
    }
}
