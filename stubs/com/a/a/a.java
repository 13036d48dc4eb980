/*
 * Replaces the obfuscated view helper com.a.a.a (a renamed copy of a static "ViewHelper" for view
 * properties), which no registry serves. Only the members the app calls, each set or read on the
 * view itself through the Android API.
 */
package com.a.a;

import android.view.View;

public final class a {
    private a() {
    }

    /** Horizontal translation of the view. */
    public static float a(View view) {
        return view.getTranslationX();
    }

    /** Sets the view's alpha. */
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Sets the view's horizontal translation. */
    public static void b(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    /** Sets the view's vertical translation. */
    public static void c(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
