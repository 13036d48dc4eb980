/*
 * Both fades run on the view's ViewPropertyAnimator, and showView and hideView are other names for
 * them. Each call cancels a running animation first, so a quick show after a hide does not fight
 * it.
 */
package com.ss.android.common.util;

import android.view.View;

/**
 * Shows and hides a view with a short fade.
 */
public class ViewAnimUtils {
    private static final long DURATION = 200;

    public static void animateIn(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view starts from alpha 0; a visible one fades up from its current alpha,
            // such as midway through a fade-out.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    public static void animateOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha is reset to 1 after hiding, so a later plain setVisibility(VISIBLE) shows
                // the view fully.
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    public static void showView(View view) {
        animateIn(view);
    }

    public static void hideView(View view) {
        animateOut(view);
    }
}
