/*
 * An image view that spins its drawable as a loading indicator. Each constructor builds one
 * endless rotation, which runs while the view is attached and visible. Attaching starts it only if
 * the view is visible, detaching clears it, and setVisibility starts or clears it whenever the
 * visibility actually changes.
 */
package com.ss.android.ugc.detail.comment.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentLoadingView extends AppCompatImageView {
    /**
     * Built once per view by initAnimation and reused for every start, so each constructor calls
     * initAnimation before the view can be attached or shown.
     */
    private Animation rotateAnimation;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommentLoadingView(Context context) {
        super(context);
        this.initAnimation();
    }

    public CommentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAnimation();
    }

    public CommentLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAnimation();
    }

    private void initAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20886, new Class[0], Void.TYPE);
        } else {
            // Pivots at half the view's own width and height, so the image turns about its center
            // from 0 to 360 degrees.
            this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // Repeats without end at constant speed, one turn per 1000 ms, until clearAnimation is
            // called.
            this.rotateAnimation.setRepeatCount(Animation.INFINITE);
            this.rotateAnimation.setInterpolator(new LinearInterpolator());
            this.rotateAnimation.setDuration(1000L);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20887, new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();
            if (this.getVisibility() == View.VISIBLE) {
                this.startAnimation(this.rotateAnimation);
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20888, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20888, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // Stops the endless rotation once the view leaves the window.
            this.clearAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 20889, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, 20889, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            int oldVisibility = this.getVisibility();
            super.setVisibility(visibility);
            // Passing the current value does nothing, so repeated VISIBLE calls do not restart the
            // spin. Any non-VISIBLE value clears it, and going from GONE to INVISIBLE just clears
            // again. Setting VISIBLE starts it even before the view is attached.
            if (visibility != oldVisibility) {
                if (visibility != View.VISIBLE) {
                    this.clearAnimation();
                } else {
                    this.startAnimation(this.rotateAnimation);
                }
            }

        }
    }
}
