/*
 * ImageView that draws a circular progress ring over its content, starting at the top and sweeping
 * clockwise in proportion to progress over max. setProgress clamps the value to max, forces it to
 * zero while isStop is set, and calls postInvalidate so onDraw repaints the ring. The setters and
 * getters are synchronized and the repaint is posted, so progress can be fed from a thread other
 * than the UI thread.
 */
package com.ss.android.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isStop = false;
    /**
     * Reused on every draw so onDraw allocates no new objects.
     */
    RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    public int max = 5000;
    private int progress = 0;
    private int reserved = 0;
    /**
     * -1 is opaque white as an ARGB int.
     */
    private int strokeColor = -1;
    private float strokeWidth = 2.0f;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public synchronized boolean getIsStop() {
        return this.isStop;
    }

    public synchronized int getMax() {
        return this.max;
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 22382, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 22382, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Half the view width serves as both centre x and centre y, so the ring is sized from the
        // width alone. For width 100 the centre is 50 and radius is 50 - 1 = 49, giving bounds
        // 1..99, so the 2px stroke stays inside the view.
        int width = getWidth() / 2;
        int radius = (int) (((float) width) - (this.strokeWidth / 2.0f));
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.strokeColor);
        this.arcBounds.left = (float) (width - radius);
        this.arcBounds.top = (float) (width - radius);
        this.arcBounds.right = (float) (width + radius);
        this.arcBounds.bottom = (float) (width + radius);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        // Sweep is progress*360/max in integer math, e.g. 2500 of 5000 gives 180 degrees. A max of
        // 0 is allowed by setMax and draws an empty sweep.
        canvas.drawArc(this.arcBounds, -90.0f, this.max == 0 ? 0.0f : (float) ((this.progress * 360) / this.max), false, this.paint);
    }

    public synchronized void setIsStop(boolean isStop) {
        this.isStop = isStop;
    }

    public synchronized void setMax(int max) {
        if (PatchProxy.isSupport(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 22384, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 22384, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (max < 0) {
            // Zero is accepted; onDraw treats a max of 0 as an empty sweep instead of dividing by
            // it.
            throw new IllegalArgumentException("max not less than 0");
        } else {
            this.max = max;
        }
    }

    public synchronized void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 22383, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 22383, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (progress < 0) {
            throw new IllegalArgumentException("less than 0");
        } else {
            // Values above max are clamped, e.g. setProgress(6000) with max 5000 stores 5000.
            if (progress > this.max) {
                progress = this.max;
            }
            if (progress <= this.max) {
                this.progress = progress;
                // While stopped, any incoming progress is replaced by 0, so the ring draws empty
                // until isStop is cleared.
                if (this.isStop) {
                    this.progress = 0;
                }
                // postInvalidate is used instead of invalidate because this synchronized setter
                // may run off the UI thread.
                postInvalidate();
            }
        }
    }
}
