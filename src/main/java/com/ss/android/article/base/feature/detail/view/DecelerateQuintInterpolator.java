/*
 * Eases an animation fraction as 1 + (x − 1)^5, fast at first and settling at 1; an input of 0.5
 * gives 0.96875.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
     DecelerateQuintInterpolator() {
     }

     @Override
     public float getInterpolation(float input) {
            float f = input - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
}
