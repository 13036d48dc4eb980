/*
 * Covers its bounds with a translucent diagonal gradient between the two feed flash mask colors.
 * startShining runs an endless 2000 ms ValueAnimator through its update listener, a
 * FlashMaskAnimator bound to this view. onDraw builds a fresh LinearGradient shifted by
 * shimmerOffset for each frame. stopShining cancels the animator and drops its listeners, and it
 * also runs when the view is detached or set to GONE.
 */
package com.ss.android.article.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;

public class FeedFlashMaskView extends View {
    public static ChangeQuickRedirect changeRedirect;
    private Paint maskPaint;
    private final int duration = 2000;
    private ValueAnimator shiningAnimator;
    /**
     * Horizontal shift of the gradient in pixels. This class never writes it, so it stays 0 unless
     * code in the same package sets it.
     */
    int shimmerOffset;
    private ValueAnimator.AnimatorUpdateListener updateListener = new FlashMaskAnimator(this);

    public FeedFlashMaskView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public FeedFlashMaskView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint(context, attributeSet);
    }

    public FeedFlashMaskView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint(context, attributeSet);
    }

    private void initPaint(Context context, @Nullable AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeRedirect, false, 13078, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeRedirect, false, 13078, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.maskPaint = new Paint();
        // Alpha 128 is about half opacity, and it also scales the colors the shader draws.
        this.maskPaint.setAlpha(128);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setDither(true);
        this.maskPaint.setFilterBitmap(true);
    }

    private Shader createShader() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13082, new Class[0], Shader.class)) {
            return (Shader) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13082, new Class[0], Shader.class);
        }
        // The gradient runs from (shimmerOffset, 0) to (shimmerOffset + width, height) across the
        // view's diagonal, and MIRROR repeats it back and forth beyond that span. For example,
        // width 300 with offset 100 puts the start color at x=100 on the top edge.
        return new LinearGradient((float) this.shimmerOffset, 0.0f, (float) (this.shimmerOffset + getWidth()), (float) getHeight(), new int[]{getResources().getColor(R.color.feed_flash_mask_start), getResources().getColor(R.color.feed_flash_mask_end)}, null, Shader.TileMode.MIRROR);
    }

    /**
     * The animator is built on first use and the same one is returned afterwards.
     */
    private Animator getShiningAnimator() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13085, new Class[0], Animator.class)) {
            return (Animator) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13085, new Class[0], Animator.class);
        } else if (this.shiningAnimator != null) {
            return this.shiningAnimator;
        } else {
            this.shiningAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.shiningAnimator.setDuration(2000);
            this.shiningAnimator.setFloatValues(new float[0]);
            // INFINITE with RESTART keeps the cycle going until stopShining cancels it.
            this.shiningAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.shiningAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.shiningAnimator.addUpdateListener(this.updateListener);
            return this.shiningAnimator;
        }
    }

    public void startShining() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13080, new Class[0], Void.TYPE);
        } else if (getShiningAnimator() != null) {
            // stopShining removes every update listener, so updateListener is re-added here to
            // ensure exactly one is attached before start.
            this.shiningAnimator.removeAllUpdateListeners();
            this.shiningAnimator.addUpdateListener(this.updateListener);
            this.shiningAnimator.start();
        }
    }

    public void stopShining() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13081, new Class[0], Void.TYPE);
        } else if (this.shiningAnimator != null) {
            this.shiningAnimator.removeAllUpdateListeners();
            // Update listeners are removed before cancel so the view gets no more frames;
            // startShining re-attaches them.
            this.shiningAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13083, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Stopping on detach keeps an endless animator from running for a view that is off screen.
        stopShining();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeRedirect, false, 13079, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeRedirect, false, 13079, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // A new shader is created on every draw so that it uses the current shimmerOffset and
        // size.
        this.maskPaint.setShader(createShader());
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.maskPaint);
    }

    @Override
    public void setVisibility(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeRedirect, false, 13084, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeRedirect, false, 13084, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setVisibility(i);
        // 8 is View.GONE. INVISIBLE leaves the animation running, and becoming visible again does
        // not restart it, so callers must call startShining.
        if (i == 8) {
            stopShining();
        }
    }
}
