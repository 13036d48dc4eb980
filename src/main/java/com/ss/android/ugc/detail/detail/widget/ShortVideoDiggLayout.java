/*
 * A layout that shows a short-lived digg icon at a given touch point and animates it upward until
 * it fades out. showDigg reuses an ImageView from imageQueue when one is waiting, or otherwise
 * creates one with the shared icon drawable. It then positions the view over the point and hands
 * it to animateView, which plays a pop-in scale followed by a drifting, fading rise. Each method
 * first asks PatchProxy whether its call should be redirected, and runs its own body only when it
 * is not.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class ShortVideoDiggLayout extends FrameLayout {

    /**
     * Static, so every instance shares the one drawable, which is loaded the first time a new view
     * is needed.
     */
    private static Drawable cachedDrawable;
    int height;
    // Views whose animation has finished, kept for reuse
    Queue<ImageView> imageQueue;
    Random random;
    int width;
    private Context context;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShortVideoDiggLayout(Context context) {
        this(context, null);
    }

    public ShortVideoDiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoDiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageQueue = new LinkedList<>();
        // Placeholders only; init overwrites both sizes straight after.
        this.height = -1;
        this.width = -1;
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 21761, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 21761, new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            this.random = new Random();
            // The icon is a 35 dp square, converted to pixels for the current screen density.
            this.width = (int) ViewUtils.dip2Px(context, 35.0f);
            this.height = (int) ViewUtils.dip2Px(context, 35.0f);
        }
    }

    public void showDigg(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 21762, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 21762, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        ImageView diggView;
        // A view is created only when none are queued for reuse, so rapid taps do not pile up new
        // views while old ones are waiting.
        if (this.imageQueue.isEmpty()) {
            diggView = new ImageView(this.context);
            if (cachedDrawable == null) {
                cachedDrawable = getDrawable();
            }
            diggView.setImageDrawable(cachedDrawable);
        } else {
            diggView = this.imageQueue.poll();
        }
        // Centre horizontally on the touch point, bottom edge at the touch point
        LayoutParams layoutParams = new LayoutParams(this.width, this.height);
        // With width 70 px, a touch at (200, 300) gives left margin 200 - 35 = 165 and top margin
        // 300 - 70 = 230.
        layoutParams.setMargins((int) (x - ((float) (this.width / 2))), (int) (y - ((float) this.height)), 0, 0);
        diggView.setLayoutParams(layoutParams);
        // A reused view may still be attached, and adding it a second time would fail, so it is
        // added only when it has no parent.
        if (diggView.getParent() == null) {
            addView(diggView);
        }
        animateView(diggView);
    }

    private void animateView(final ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21764, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21764, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        // Rotation is a random angle from -20 to 19 degrees.
        int winder = this.random.nextInt(40) - 20;
        view.setRotation((float) winder);
        // false lets each child keep its own interpolator, so the overshoot pop and the
        // decelerating exit differ.
        AnimationSet scaleAnimationSet = new AnimationSet(false);
        // Type 1 is relative to the view itself, so it shrinks from 1.6x to normal around its
        // centre.
        Animation scaleAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(300);
        AnimationSet otherAnimation = new AnimationSet(true);
        otherAnimation.setDuration(500);
        // The exit phase starts 500 ms in, after the 300 ms pop has settled, and ends at 1000 ms.
        otherAnimation.setStartOffset(500);
        otherAnimation.setFillAfter(true);
        otherAnimation.setInterpolator(new DecelerateInterpolator());
        // The final scale is between 2.0 and 2.9.
        float v = ((float) (this.random.nextInt(10) + 20)) / 10.0f;
        // The pivot sits at the bottom centre, so the icon grows upward.
        Animation scaleAnimation1 = new ScaleAnimation(1.6f, v, 1.6f, v, 1, 0.5f, 1, 1.0f);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        int half = (int) ViewUtils.dip2Px(this.context, 50.0f);
        // With half at 100 px, the view rises between 100 and 199 px.
        float targetY = -((float) (half + this.random.nextInt(half)));
        // Drift sideways in proportion to the rotation angle
        float targetX = (float) (((double) targetY) * Math.tan((((double) ((float) winder)) * 3.141592653589793d) / 360.0d));
        // The angle is halved and turned into radians, so with winder 20 and targetY -100, targetX
        // is -100 * tan(10°) ≈ -17.6 px.
        Animation translateAnimation = new TranslateAnimation(0.0f, targetX, 0.0f, targetY);
        otherAnimation.addAnimation(scaleAnimation1);
        otherAnimation.addAnimation(alphaAnimation);
        otherAnimation.addAnimation(translateAnimation);
        scaleAnimationSet.addAnimation(scaleAnimation);
        scaleAnimationSet.addAnimation(otherAnimation);
        view.startAnimation(scaleAnimationSet);
        scaleAnimationSet.setAnimationListener(new DiggAnimationListener(this, view));
    }

    private Drawable getDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21763, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21763, new Class[0], Drawable.class);
        }
        // Loaded through ContextCompat so that the lookup works on every API level the support
        // library covers.
        return ContextCompat.getDrawable(this.context, com.ss.android.ugc.detail.R.drawable.digg_icon);
    }
}
