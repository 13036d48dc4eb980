/*
 * Draws one line of text repeated across its width and, once started, slides itself left by one
 * text width in an endless linear loop so the text appears to scroll. setText pads and measures
 * the text, then stretches the view past its parent by that width. start builds the animator and
 * derives its duration from the speed, and each animation frame moves the view with
 * setTranslationX. The view's tag holds a Boolean running flag that is read on every frame. stop,
 * or detaching from the window, cancels the animator and resets the position.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.R.StyleableRes;

public class MarqueeView extends View implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect redirector;

    private TextPaint paint;
    private String text;

    private float baseOffset;
    /**
     * Width in pixels of the padded text; it is both the spacing between repeated copies and the
     * distance slid in one loop.
     */
    private float textWidth;

    /**
     * Scroll speed in pixels per second, used only to derive the animator duration.
     */
    private int speed = 50;
    private float offset;

    private ValueAnimator animator;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirector, false, 21736, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirector, false, 21736, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        paint = new TextPaint();
        paint.setTextSize(50);
        paint.setAntiAlias(true);

        baseOffset = 0;
        offset = 0;

        // Speed and text size are read as dimensions, so they scale with screen density; missing
        // colours default to fully transparent.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.MarqueeView);
        speed = array
                .getDimensionPixelSize(StyleableRes.MarqueeView_speed, 50);
        int textColor = array
                .getColor(StyleableRes.MarqueeView_textColor, 0x00000000);
        int textSize = array
                .getDimensionPixelSize(StyleableRes.MarqueeView_textSize, 28);
        int shadowColor = array
                .getColor(StyleableRes.MarqueeView_shadowColor, 0x00000000);
        array.recycle();

        // This replaces the size of 50 set above, so the attribute, or its default of 28, decides
        // the final text size.
        paint.setTextSize(textSize);
        paint.setShadowLayer(1, 1, 1, shadowColor);
        paint.setColor(textColor);

        // The tag holds the running flag as a Boolean; onAnimationUpdate casts it, so the tag must
        // not be set to any other type.
        setTag(true);
    }

    private void initAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21737, new Class[0], Void.TYPE);
            return;
        }
        // The animator supplies only a 0-to-1 fraction per loop; the distance comes from textWidth
        // in onAnimationUpdate.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21741, new Class[0], Void.TYPE);
            return;
        }
        if (null == animator) {
            initAnimator();
        }
        setTag(true);
        // The duration makes one loop cover textWidth pixels at speed pixels per second: a 300 px
        // text at speed 50 gives 300*1000/50 = 6000 ms. textWidth is read here, so setText must
        // run before start or the duration is zero.
        animator.setDuration((long) ((textWidth * 1000) / speed));
        animator.start();
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21743, new Class[0], Void.TYPE);
            return;
        }
        if (animator != null) {
            // Listeners are removed and the animator is dropped, so the next start builds a fresh
            // one through initAnimator instead of reusing one that has no listener.
            animator.removeAllUpdateListeners();
            animator.cancel();
            setTag(false);
            offset = 0;
            baseOffset = 0;
            setTranslationX(0);
            animator = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirector, false, 21740, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirector, false, 21740, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height fits exactly one line of text; the width is taken straight from the spec,
        // whatever its mode.
        int height = (int) (paint.descent() - paint.ascent());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirector, false, 21739, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirector, false, 21739, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text) && textWidth != 0) {
            // repeat the text across the whole width
            float length = 0;
            // Copies are placed textWidth apart from x = 0 until the view width is covered. The
            // negative right margin lets that width reach past the parent, which keeps the right
            // edge filled while the view slides left. Drawing at y = -ascent puts the top of the
            // text at the top of the view.
            while (length < getWidth()) {
                canvas.drawText(text, length, -paint.ascent(), paint);
                length += textWidth;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 21744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 21744, new Class[0], Void.TYPE);
            return;
        }
        // Stopping before the view detaches ends the infinite animator, so it does not keep
        // updating a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirector, false, 21738, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, redirector, false, 21738, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The four trailing spaces form the gap between repeated copies, and the width is measured
        // with them included.
        this.text = text + "    ";
        this.textWidth = paint.measureText(this.text);
        // negative margin lets the view extend one text width past its parent
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = -(int) textWidth;
        setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirector, false, 21745, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirector, false, 21745, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // Frames are ignored while the tag flag is false.
        boolean hits = (Boolean) getTag();
        if (hits) {
            float fraction = animation.getAnimatedFraction();
            // The offset runs linearly from 0 to -textWidth over one loop and then restarts at 0;
            // because the copies repeat every textWidth pixels, the jump back is invisible.
            // Example: textWidth 300 and fraction 0.4 give an offset of -120.
            offset = baseOffset - fraction * textWidth;
            if (offset < -textWidth) {
                offset += textWidth;
            }
            setTranslationX(offset);
        }
    }
}
