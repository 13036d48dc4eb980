/*
 * Draws four filled bars in the theme line color and keeps them moving. startAnim runs an endless
 * one-second Animation whose only effect is calling invalidate each frame, so onDraw repeats, and
 * every third onDraw shuffles the shared heights. The animation starts on attach to a window and
 * whenever setVisibility gets anything but GONE; GONE clears it. Every method except the
 * constructors lets PatchProxy take the call if it reports a replacement.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoSoundTipView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so draws of every instance advance one counter. From 1: draw one leaves 2, draw two
     * leaves 3, draw three sees 3 % 3 == 0, shuffles, resets to 0 and increments to 1, so a
     * shuffle lands on every third draw.
     */
    private static int mRandIndex = 1;
    /**
     * Shared list; the first instance created fills it with four heights, which later instances
     * reuse. All four entries are drawn.
     */
    private static List<Integer> heightSet = new ArrayList<>();
    private Paint mBaseLinePaint;
    /**
     * Read once in init from the theme's colorLine entry and applied to the paint there.
     */
    private int mLineColor;
    private Context mContext;

    /**
     * Kept as fields and reset in each onDraw, so drawing allocates no rectangles per frame.
     */
    private RectF mRectF1 = new RectF();
    private RectF mRectF2 = new RectF();
    private RectF mRectF3 = new RectF();
    private RectF mRectF4 = new RectF();


    public NoSoundTipView(Context context) {
        super(context);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11838, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11838, new Class[]{Context.class}, void.class);
            return;
        }
        mContext = context;
        mLineColor = ThemeResources.getColor(mContext, AppResources.Color2.colorLine, false);
        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.FILL);
        mBaseLinePaint.setColor(mLineColor);

        // Only an empty list is filled, so the four values are added once for all instances;
        // shuffles later reorder them without changing their count.
        if (heightSet.isEmpty()) {
            heightSet.add(10);
            heightSet.add(25);
            heightSet.add(35);
            heightSet.add(50);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11841, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11841, new Class[0], void.class);
        } else {
            super.onAttachedToWindow();
            startAnim();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11839, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 11839, new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);
        if (mRandIndex % 3 == 0) {
            mRandIndex = 0;
            Collections.shuffle(heightSet);
        }
        mRandIndex++;
        // Raw pixels: bars are 10 wide with 5-pixel gaps from x 75 to 130, all end at y 130 and
        // start at height + 60, so a larger entry gives a shorter bar: 10 yields 60 pixels (top
        // 70), 50 yields 20 (top 110).
        mRectF1.set(75, heightSet.get(0) + 60, 85, 130);
        mRectF2.set(90, heightSet.get(1) + 60, 100, 130);
        mRectF3.set(105, heightSet.get(2) + 60, 115, 130);
        mRectF4.set(120, heightSet.get(3) + 60, 130, 130);
        canvas.drawRect(mRectF1, mBaseLinePaint);
        canvas.drawRect(mRectF2, mBaseLinePaint);
        canvas.drawRect(mRectF3, mBaseLinePaint);
        canvas.drawRect(mRectF4, mBaseLinePaint);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, 11840, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, 11840, new Class[]{int.class}, void.class);
            return;
        }
        // GONE drops the running animation; VISIBLE or INVISIBLE calls startAnim, replacing any
        // current animation with a fresh one, before the visibility itself changes.
        if (visibility == GONE) {
            clearAnimation();
        } else {
            startAnim();
        }
        super.setVisibility(visibility);
    }

    public void startAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11842, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11842, new Class[0], void.class);
            return;
        }
        NoSoundAnimation animation = new NoSoundAnimation();
        // Since applyTransformation changes nothing, 1000 ms only sets when a cycle restarts;
        // INFINITE with RESTART keeps frames, and so redraws, coming until clearAnimation.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        startAnimation(animation);
    }

    /**
     * Inner rather than static, so invalidate() in applyTransformation reaches the enclosing
     * NoSoundTipView.
     */
    private class NoSoundAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.isSupport(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 11843, new Class[]{float.class, Transformation.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 11843, new Class[]{float.class, Transformation.class}, void.class);
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            invalidate();
        }
    }

}
