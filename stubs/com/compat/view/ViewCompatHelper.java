/*
 * Replaces com.compat.view.ViewCompatHelper (a static alpha helper), which no registry serves.
 * Sets the alpha on the view itself through the Android API.
 */
package com.compat.view;

import android.view.View;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
