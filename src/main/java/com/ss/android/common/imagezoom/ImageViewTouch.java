/*
 * Three matrices drive the view: a base matrix fits the drawable into the padded view, a
 * supplementary matrix holds the user's zoom and pan, and the display matrix is base followed by
 * supplementary. Every touch goes to a pinch detector and a tap/drag detector, which edit the
 * supplementary matrix and then call applyMatrix. applyMatrix clamps the image to the view, writes
 * that correction back into the supplementary matrix, and shows the result. A new drawable, a
 * layout size change or a fitToWidth change calls resetImage, which rebuilds the fit and drops any
 * zoom.
 */
package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view the user can zoom (pinch, double tap) and pan. The image starts fitted into the
 * view (or to its width, top first); zoom goes from 1 (fitted) to 4. While zoomed the view
 * scrolls horizontally (canScrollHorizontally), so a pager around it pages only at the edges.
 */
public class ImageViewTouch extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Told when a double tap zooms the image in. */
    public interface OnZoomInListener {
        void onZoomIn();
    }

    /**
     * Set only by resetImage; the supplementary matrix gets uniform scales and translations only,
     * so its X scale is the user's zoom; the display matrix is rebuilt from the other two on every
     * applyMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer reused by getScale so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private boolean fitToWidth;
    private View.OnClickListener myOnClickListener;
    private OnZoomInListener doubleTapListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type the ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(ImageViewTouch.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At scale 1 (or less) a double tap zooms to 2; at any larger zoom it goes back to
                // 1, so a tap at 1.5 or at 3 both return to the fitted image. The listener hears
                // zoom-ins only.
                boolean zoomIn = getScale() <= 1f;
                zoomTo(zoomIn ? DOUBLE_TAP_SCALE : 1f, 300f);
                if (zoomIn && doubleTapListener != null) {
                    doubleTapListener.onZoomIn();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch is running so the two gestures do not both move
                // the image; edges are enforced afterwards by applyMatrix.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                // The result is kept within 1..4 and applied as a ratio around the fingers: at 3.5
                // with factor 1.5 the target 5.25 becomes 4, so the matrix is scaled by 4/3.5,
                // about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                suppMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        resetImage();
    }

    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
        resetImage();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        this.myOnClickListener = listener;
    }

    public void setDoubleTapListener(OnZoomInListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    /** Back to the fitted image, unzoomed. */
    public void resetImage() {
        if (suppMatrix == null) {
            // called by ImageView's constructor (android:src) before this view is set up
            return;
        }
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Zero before the first layout; then, or with a drawable that has no intrinsic size, the
        // base matrix stays identity.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // Drawable 1000x500 in a 500x500 view: scale min(0.5, 1) = 0.5, image 500x250, top
            // (500-250)/2 = 125. With fitToWidth, a 500x2000 drawable in a 500x800 view gets scale
            // 1 and, being taller than the view, top 0.
            float scale = fitToWidth ? width / dw : Math.min(width / dw, height / dh);
            baseMatrix.postScale(scale, scale);
            float top = fitToWidth && dh * scale > height ? 0f : (height - dh * scale) / 2f;
            baseMatrix.postTranslate((width - dw * scale) / 2f, top);
        }
        applyMatrix();
    }

    /** Zooms to scale (1 = fitted) around the view's centre over durationMs. */
    public void zoomTo(final float scale, final float durationMs) {
        // Target and start are fixed at the call; each frame computes linear progress t and scales
        // by next/current, so the matrix reaches next whatever scale it held. A duration of zero
        // or less jumps in one frame.
        final float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        final float start = getScale();
        final long startTime = SystemClock.uptimeMillis();
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        post(new Runnable() {
            @Override
            public void run() {
                float t = durationMs <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / durationMs);
                float next = start + (target - start) * t;
                float current = getScale();
                suppMatrix.postScale(next / current, next / current, centerX, centerY);
                applyMatrix();
                if (t < 1f) {
                    // Reposted each frame until progress reaches 1.
                    postOnAnimation(this);
                }
            }
        });
    }

    /** The user's zoom: 1 when fitted. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change re-fits the image and so also drops the user's zoom.
        if (changed) {
            resetImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = imageRect();
        // At the fitted scale the view never claims horizontal scroll, so an enclosing pager pages
        // freely.
        if (rect == null || getScale() <= 1f) {
            return false;
        }
        // A negative direction asks whether image is hidden past the left edge, a positive one
        // past the right; the half-pixel margin keeps float rounding after clamping from counting
        // as scrollable.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapped through the display matrix as last set, so the rect is in view coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image on screen (centred where it is smaller than the view) and shows it. */
    private void applyMatrix() {
        if (suppMatrix == null) {
            return;
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        RectF rect = imageRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // Narrower than the view: centred. Wider: any gap is closed; for a view 500 wide and a
            // rect from 30 to 1030, left > 0 gives dx = -30.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                // With fitToWidth at scale 1 or less, dy stays 0 so the top-aligned placement from
                // resetImage is kept.
                dy = fitToWidth && getScale() <= 1f ? 0 : (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into the supplementary matrix, so the next gesture starts
                // from the clamped position.
                suppMatrix.postTranslate(dx, dy);
                displayMatrix.set(baseMatrix);
                displayMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(displayMatrix);
    }
}
