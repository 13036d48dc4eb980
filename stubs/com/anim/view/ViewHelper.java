/*
 * Replaces com.anim.view.ViewHelper (a static view-property helper), which no registry serves.
 * Only the members the app calls, working on the view itself through the Android API.
 */
package com.anim.view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
