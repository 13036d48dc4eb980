/*
 * Scales and fades an ImageView in step with a pull gesture: setPullProgress maps progress to
 * alpha and scale. clearAnimation and startAnimation defer to ImageView unless a patch is
 * registered in changeQuickRedirect, in which case the call goes to PatchProxy instead.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterestingPullLoadingView extends ImageView{

    public static ChangeQuickRedirect changeQuickRedirect;

    public InterestingPullLoadingView(Context context) {
        super(context);
    }

    public InterestingPullLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestingPullLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearAnimation() {
        // A registered patch replaces the call entirely; otherwise ImageView clears the animation
        // as usual.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], Void.TYPE);
        } else {
            super.clearAnimation();
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 12502, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 12502, new Class[]{Animation.class}, Void.TYPE);
        } else {
            super.startAnimation(animation);
        }
    }

    public void setTheme(boolean isNightMode) {

    }

    public void setPullProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 12501, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 12501, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Progress above 1 is clamped, so the view never grows past full size; lower values are
        // used as given.
        if (progress > 1f) {
            progress = 1f;
        }
        float value = progress / 1f;
        float degree = 360f * value;
        // Alpha reaches 1 at half progress, and scale grows from 0.5 at progress 0 to 1 at
        // progress 1. Example: progress 0.25 gives alpha 0.5 and scale 0.625, while progress 0.8
        // gives alpha 1 and scale 0.9.
        setAlpha(value * 2f > 1f ? 1f : value * 2);
        setScaleY(0.5f + value / 2);
        setScaleX(0.5f + value / 2);
        invalidate();
    }
}
