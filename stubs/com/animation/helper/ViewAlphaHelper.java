/*
 * Replaces com.animation.helper.ViewAlphaHelper (a static alpha helper), which no registry serves.
 * Sets the alpha on the view itself through the Android API.
 */
package com.animation.helper;

import android.view.View;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
