/*
 * Draws a refresh indicator of three dots in three greys. Each dot slides along the same diagonal
 * segment, and the second and third are drawn rotated 120 and 240 degrees about the content
 * centre. Each dot's position comes from its own ValueAnimator, which runs 0 to 1 and back
 * forever; the animators are 540 ms apart in time, so the dots move out of phase. startRefresh,
 * stopRefresh and clicks toggle the running flag. Detaching from the window stops the animators
 * but keeps the flag, and attaching again restarts them. onMeasure fits a 66-unit design square
 * into the content area, and onDraw reads the progress values that the listeners update.
 */
package com.ss.android.article.base.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Refresh indicator drawing three animated dots.
 */
public class AikanRefreshView extends AppCompatImageView {
    /**
     * Redirect consulted by each PatchProxy check below; a registered patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Paint darkPaint;
    private Paint midPaint;
    private Paint lightPaint;
    /**
     * Animated values from 0 to 1, written by updateProgress and read by onDraw; the suffix is the
     * dot index.
     */
    private float progress1;
    private float progress2;
    private float progress3;
    /**
     * End points of the unrotated path in pixels, set by onMeasure.
     */
    private int startX, startY, endX, endY;
    /**
     * Dot radius at the ends of the path and at its midpoint.
     */
    private int outerRadius, innerRadius;
    private Matrix rotationMatrix;
    private Matrix secondRotationMatrix;
    private ValueAnimator progressAnimator1;
    private ValueAnimator progressAnimator2;
    private ValueAnimator progressAnimator3;
    /**
     * The requested refresh state; it survives detaching so that reattaching can resume the
     * animation.
     */
    private boolean running;

    public AikanRefreshView(Context context) {
        super(context);
        initView();
    }

    public AikanRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AikanRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ValueAnimator createAnimator(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, 12241, new Class[]{Integer.TYPE}, ValueAnimator.class)) {
            return (ValueAnimator) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, 12241, new Class[]{Integer.TYPE}, ValueAnimator.class);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(PathInterpolatorCompat.create(0.48f, 0.04f, 0.52f, 0.96f));
        animator.setDuration(800L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Seeking before start lets updateProgress read a staggered initial value. Index 3 seeks
        // to 1080 ms, which is past the 800 ms first pass, so with REVERSE it sits 280 ms into the
        // return pass.
        animator.setCurrentPlayTime((index - 1) * 540L);
        animator.addUpdateListener(new RefreshUpdateListener(index));
        // Primes the matching progress field so the first frame already draws the staggered dots.
        updateProgress(animator, index);
        return animator;
    }

    private void updateProgress(ValueAnimator animator, int index) {
        if (PatchProxy.isSupport(new Object[]{animator, new Integer(index)}, this, patchRedirect, false, 12244, new Class[]{ValueAnimator.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator, new Integer(index)}, this, patchRedirect, false, 12244, new Class[]{ValueAnimator.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("KidRefreshView", index + ", " + animator.getAnimatedValue() + ", " + animator.getCurrentPlayTime() + ", " + animator.hashCode());
        }
        // Indices other than 1 to 3 are ignored.
        if (index == 1) {
            this.progress1 = ((Float) animator.getAnimatedValue()).floatValue();
        } else if (index == 2) {
            this.progress2 = ((Float) animator.getAnimatedValue()).floatValue();
        } else if (index == 3) {
            this.progress3 = ((Float) animator.getAnimatedValue()).floatValue();
        }
    }

    private void drawDot(Canvas canvas, Matrix matrix, Paint paint, float progress) {
        if (PatchProxy.isSupport(new Object[]{canvas, matrix, paint, new Float(progress)}, this, patchRedirect, false, 12247, new Class[]{Canvas.class, Matrix.class, Paint.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, matrix, paint, new Float(progress)}, this, patchRedirect, false, 12247, new Class[]{Canvas.class, Matrix.class, Paint.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // Linear interpolation along the segment: at progress 0.25 the dot sits a quarter of the
        // way from start to end.
        int x = (int) (this.startX + ((float) (this.endX - this.startX) * progress));
        int y = (int) (this.startY + ((float) (this.endY - this.startY) * progress));
        // The radius is outerRadius at progress 0 or 1 and innerRadius at 0.5; at 0.25 it is
        // halfway between the two.
        int radius = (int) (((float) this.innerRadius) + (((float) (this.outerRadius - this.innerRadius)) * (Math.abs(progress - 0.5f) * 2.0f)));
        // A null matrix resets the canvas to identity, so the first dot is drawn unrotated.
        canvas.setMatrix(matrix);
        canvas.drawCircle((float) x, (float) y, (float) radius, paint);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12235, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12235, new Class[0], Void.TYPE);
            return;
        }
        // The software layer is used so canvas.setMatrix applies to the drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.darkPaint = new Paint();
        this.midPaint = new Paint();
        this.lightPaint = new Paint();
        this.darkPaint.setColor(Color.argb(255, 216, 216, 216));
        this.midPaint.setColor(Color.argb(255, 232, 232, 232));
        this.lightPaint.setColor(Color.argb(255, 243, 243, 243));
        this.darkPaint.setAntiAlias(true);
        this.midPaint.setAntiAlias(true);
        this.lightPaint.setAntiAlias(true);
        this.rotationMatrix = new Matrix();
        this.secondRotationMatrix = new Matrix();
        // Created last, because createAnimator writes the progress fields through updateProgress.
        this.progressAnimator1 = createAnimator(1);
        this.progressAnimator2 = createAnimator(2);
        this.progressAnimator3 = createAnimator(3);
    }

    private void startAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12242, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12242, new Class[0], Void.TYPE);
            return;
        }
        // stopAnimators removes every listener, so a listener is added back each time the
        // animators start.
        this.progressAnimator1.addUpdateListener(new RefreshUpdateListener(1));
        this.progressAnimator1.start();
        this.progressAnimator2.addUpdateListener(new RefreshUpdateListener(2));
        this.progressAnimator2.start();
        // Seeking after start keeps the three animators 540 ms apart, so the dots stay out of
        // phase.
        this.progressAnimator2.setCurrentPlayTime(540);
        this.progressAnimator3.addUpdateListener(new RefreshUpdateListener(3));
        this.progressAnimator3.start();
        this.progressAnimator3.setCurrentPlayTime(1080);
    }

    private void stopAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12243, new Class[0], Void.TYPE);
            return;
        }
        // Listeners are removed after cancel, so no later update can trigger another invalidate.
        this.progressAnimator1.cancel();
        this.progressAnimator1.removeAllUpdateListeners();
        this.progressAnimator2.cancel();
        this.progressAnimator2.removeAllUpdateListeners();
        this.progressAnimator3.cancel();
        this.progressAnimator3.removeAllUpdateListeners();
    }

    public void startRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12236, new Class[0], Void.TYPE);
        } else if (!this.running) {
            startAnimators();
            this.running = true;
        }
    }

    public void stopRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12237, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12237, new Class[0], Void.TYPE);
        } else if (this.running) {
            stopAnimators();
            this.running = false;
        }
    }

    public boolean isRefreshing() {
        return this.running;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12239, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Checking isStarted avoids starting the animators twice when attach follows a start made
        // while detached.
        if (this.running && !this.progressAnimator1.isStarted()) {
            startAnimators();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12240, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // The running flag stays set here, so onAttachedToWindow can restart the animators.
        if (this.running) {
            stopAnimators();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12246, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12246, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        drawDot(canvas, null, this.darkPaint, this.progress1);
        // The same path is drawn under the 120 and 240 degree rotations.
        drawDot(canvas, this.rotationMatrix, this.midPaint, this.progress2);
        drawDot(canvas, this.secondRotationMatrix, this.lightPaint, this.progress3);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12245, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12245, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the measure specs rather than the measured size, minus padding.
        float contentWidth = (float) (View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        float contentHeight = (float) (View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        // Side of the largest square centred in the content area; the design coordinates are
        // scaled from 66 units to this side.
        float dirtyW = Math.min(contentWidth, contentHeight);
        float paddingX = ((contentWidth - dirtyW) / 2.0f) + ((float) getPaddingLeft());
        float paddingY = ((contentHeight - dirtyW) / 2.0f) + ((float) getPaddingTop());
        // Example: content 132x200 gives a side of 132 and paddingY = 34 + top padding. The outer
        // radius is 16, the inner radius 4.8 truncates to 4, and x runs from 36 to 96 while y runs
        // from 96 to 36, so the dot moves from lower left to upper right.
        this.outerRadius = (int) (8.0f * dirtyW / 66.0f);
        this.innerRadius = (int) (8.0f * dirtyW * 0.3f / 66.0f);
        this.startX = (int) (18.0f * dirtyW / 66.0f + paddingX);
        this.endX = (int) (paddingX + 48.0f * dirtyW / 66.0f);
        this.startY = (int) (48.0f * dirtyW / 66.0f + paddingY);
        this.endY = (int) (dirtyW * 18.0f / 66.0f + paddingY);
        // The rotation is about the centre of the content area, which is also the centre of the
        // square.
        this.rotationMatrix.setRotate(120.0f, ((float) getPaddingLeft()) + (contentWidth / 2.0f), ((float) getPaddingTop()) + (contentHeight / 2.0f));
        this.secondRotationMatrix.setRotate(240.0f, ((float) getPaddingLeft()) + (contentWidth / 2.0f), ((float) getPaddingTop()) + (contentHeight / 2.0f));
    }

    @Override
    public boolean performClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12238, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12238, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Each click toggles the refresh, and the click is always reported as handled.
        super.performClick();
        if (isRefreshing()) {
            stopRefresh();
        } else {
            startRefresh();
        }
        return true;
    }

    /**
     * Ties each animator's updates to the progress field of its dot index.
     */
    private class RefreshUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        private int index;

        private RefreshUpdateListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 12248, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 12248, new Class[]{ValueAnimator.class}, Void.TYPE);
                return;
            }
            AikanRefreshView.this.updateProgress(animation, this.index);
            // The view redraws on every animation frame.
            AikanRefreshView.this.invalidate();
        }
    }
}
