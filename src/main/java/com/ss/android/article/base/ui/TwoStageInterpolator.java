/*
 * Maps animation progress through two downward parabolas that meet at a peak of 1.2 when the input
 * is 0.6, so the value overshoots and then settles. easeIn gives about 0.0001 at 0 and 1.2 at 0.6,
 * and easeOut falls from 1.2 at 0.6 to 1.0 at 1.
 */
package com.ss.android.article.base.ui;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TwoStageInterpolator implements Interpolator {
    public static ChangeQuickRedirect quickRedirect;

    private float easeOut(float t) {
        return (-1.25f * (t - 0.6f) * (t - 0.6f)) + 1.2f;
    }

    private float easeIn(float t) {
        return (-3.333f * (t - 0.6f) * (t - 0.6f)) + 1.2f;
    }

    @Override
    public float getInterpolation(float input) {
        if (PatchProxy.isSupport(new Object[]{new Float(input)}, this, quickRedirect, false, 12715, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(input)}, this, quickRedirect, false, 12715, new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        }
        if (((double) input) < 0.6d) {
            return easeIn(input);
        }
        return easeOut(input);
    }
}
