/*
 * Draws a thin horizontal bar: first a full-width track rectangle, then a fill rectangle over it
 * from the left edge, sized to the stored percent of the view width. setProgress clamps the value
 * and schedules a redraw, and onMeasure asks for a 3dp height unless the parent decides otherwise.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The reading-reward progress bar of {@link DetailRewardView}: a track filled from the left by
 * progress percent (0 to 100).
 */
public class ProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays within 0..100 once set through setProgress; starts at 0, so only the track shows at
     * first.
     */
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFF5A623);
    }

    public void setProgress(int progress) {
        // Clamps out-of-range input, so 150 becomes 100 and -5 becomes 0; invalidate then
        // schedules the redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 3dp converted to pixels, e.g. 6px at density 2; resolveSize lets an exact parent size
        // win and caps the height at an at-most limit.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        // Float division keeps partial pixels: a width of 300 at progress 37 fills up to 300 * 37
        // / 100f = 111.0.
        canvas.drawRect(0, 0, width * progress / 100f, height, fillPaint);
    }
}
