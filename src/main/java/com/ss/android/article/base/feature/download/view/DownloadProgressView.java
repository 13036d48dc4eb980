/*
 * A single-line, centered TextView that doubles as a download button. Its status (idle,
 * downloading or finished) selects a background drawable and a text color from stored resource
 * ids. While downloading, it also paints a rounded bar split at a progress fraction. Callers move
 * it between states with setStatus and feed progress with setProgressFloat or setProgressInt,
 * which are ignored unless the status is DOWNLOADING. On each pass, onDraw rebuilds the two fill
 * paths from width, height, radius and progress, and redraws go through invalidateSafely so
 * progress may arrive from a non-UI thread.
 */
package com.ss.android.article.base.feature.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

/**
 * 具备下载状态的进度条
 */
public class DownloadProgressView extends TextView {

    /**
     * Robust hot-patch hook: when it holds a patch, each guarded method below passes its arguments
     * to PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Display state; it picks which background and text color apply, and only DOWNLOADING paints
     * the progress fill.
     */
    public enum Status {
        IDLE, DOWNLOADING, FINISH;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * These are resource ids, not resolved values; they are resolved through getResources()
     * whenever a state is applied, so the same id can yield a different drawable or color later.
     */
    @DrawableRes
    private int idleBackgroundRes = AppResources.Drawable.idleBackgroundDefault;
    /**
     * No default: zero means the downloading state has no background drawable, leaving only the
     * painted fill.
     */
    @DrawableRes
    private int downloadingBackgroundRes;
    @DrawableRes
    private int finishBackgroundRes = AppResources.Drawable.finishBackgroundDefault;

    @ColorRes
    private int reachedColor = AppResources.Color.reachedColorDefault;
    @ColorRes
    private int unreachedColor = AppResources.Color.unreachedColorDefault;

    /**
     * Idle text shares the reached fill's default color.
     */
    @ColorRes
    private int idleTextColor = AppResources.Color.reachedColorDefault;
    @ColorRes
    private int downloadingTextColor = AppResources.Color.textColorDefault;
    @ColorRes
    private int finishTextColor = AppResources.Color.textColorDefault;

    /**
     * Fill paints for the part of the bar left of the progress edge (reached) and right of it
     * (unreached).
     */
    private Paint reachedPaint;
    private Paint unreachedPaint;
    /**
     * Reset and refilled on each draw rather than reallocated.
     */
    private Path reachedPath = new Path();
    private Path unreachedPath = new Path();
    /**
     * Rebuilt in onSizeChanged as a full rounded rectangle of the view's size with the radius
     * current at that time.
     */
    private Path roundRectPath = new Path();

    /**
     * Volatile because setters may run off the UI thread while onDraw reads these fields on it.
     */
    private volatile Status status = Status.IDLE;
    /**
     * Fraction of the width from 0 to 1; setStatus forces it to 0 or 1 on state changes.
     */
    private volatile float progress;

    /**
     * Scratch rectangle for arc bounds, overwritten before each arcTo or addArc and in
     * onSizeChanged.
     */
    private RectF bounds = new RectF();
    /**
     * Corner radius in pixels; it stays 0 when no attributes are given. The arcs stack a top and a
     * bottom corner on each side, so the drawing assumes a height of at least twice this value.
     */
    private int radius;

    public DownloadProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads styled attributes when present, falling back to the same defaults as the field
     * initializers (and zero for the downloading background). It then applies the idle look and
     * builds both fill paints. With null attrs the field defaults stand and radius remains 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9056, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9056, new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        // 初始化属性
        if (null != attrs) {
            // The TypedArray has to be recycled after reading, so recycle comes after the last get
            // call.
            TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.DownloadProgressView);
            // The default radius comes from a dimension resource, converted to whole pixels.
            radius = array.getDimensionPixelSize(AppResources.Styleable.radius, getResources().getDimensionPixelSize(AppResources.Dimen.radiusDefault));
            idleBackgroundRes = array.getResourceId(AppResources.Styleable.idleBackground, AppResources.Drawable.idleBackgroundDefault);
            downloadingBackgroundRes = array.getResourceId(AppResources.Styleable.downloadingBackground, 0);
            finishBackgroundRes = array.getResourceId(AppResources.Styleable.finishBackground, AppResources.Drawable.finishBackgroundDefault);

            reachedColor = array.getResourceId(AppResources.Styleable.reachedColor, AppResources.Color.reachedColorDefault);
            unreachedColor = array.getResourceId(AppResources.Styleable.unreachedColor, AppResources.Color.unreachedColorDefault);

            idleTextColor = array.getResourceId(AppResources.Styleable.idleTextColor, AppResources.Color.reachedColorDefault);
            downloadingTextColor = array.getResourceId(AppResources.Styleable.downloadingTextColor, AppResources.Color.textColorDefault);
            finishTextColor = array.getResourceId(AppResources.Styleable.finishTextColor, AppResources.Color.textColorDefault);

            array.recycle();
        }

        // Text is forced to a single centered line regardless of XML, so the label sits over the
        // middle of the bar.
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(idleTextColor));
        setBackgroundDrawable(getResources().getDrawable(idleBackgroundRes));

        // Anti-aliasing smooths the curved corner edges of the fill paths.
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        reachedPaint.setColor(getResources().getColor(reachedColor));
        reachedPaint.setStyle(Paint.Style.FILL);
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        unreachedPaint.setColor(getResources().getColor(unreachedColor));
        unreachedPaint.setStyle(Paint.Style.FILL);
    }

    public float getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Redraws from any thread. invalidate may only be called on the UI thread, while
     * postInvalidate queues the redraw onto it, so progress setters called from a worker thread
     * still repaint.
     */
    private void invalidateSafely() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9067, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9067, new Class[0], void.class);
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Re-resolves all stored color and drawable ids for the current status and repaints, so the
     * look can be reapplied after the resources behind those ids change. Unlike setStatus, it
     * leaves progress untouched.
     */
    public void refreshStatusStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9071, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9071, new Class[0], void.class);
            return;
        }
        reachedPaint.setColor(getResources().getColor(reachedColor));
        unreachedPaint.setColor(getResources().getColor(unreachedColor));
        switch (status) {
            case IDLE:
                setBackgroundDrawable(getResources().getDrawable(idleBackgroundRes));
                setTextColor(getResources().getColor(idleTextColor));
                break;
            case DOWNLOADING:
                // A zero id means no downloading background, so null is set instead of resolving a
                // resource.
                setBackgroundDrawable(downloadingBackgroundRes != 0 ? getResources().getDrawable(downloadingBackgroundRes) : null);
                setTextColor(getResources().getColor(downloadingTextColor));
                break;
            case FINISH:
                setBackgroundDrawable(getResources().getDrawable(finishBackgroundRes));
                setTextColor(getResources().getColor(finishTextColor));
                break;
        }
        invalidate();
    }

    /**
     * Paints only in DOWNLOADING: the unreached path first, then the reached path, then the
     * TextView text on top. Other states show just their background and text. The bar is split
     * into three cases by where the progress edge falls relative to the corner arcs.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 9068, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 9068, new Class[]{Canvas.class}, void.class);
            return;
        }
        if (status == Status.DOWNLOADING) {
            // Truncates to whole pixels; for example, a width of 200 at progress 0.5 gives 100.
            int progressWidth = (int) (getWidth() * progress);
            unreachedPath.reset();
            reachedPath.reset();
            // The edge is on the straight section: with width 200 and radius 20, any progressWidth
            // from 20 to 180 lands here. The reached path runs from the bottom at the progress x,
            // left around both left corners and back along the top. The unreached path mirrors it
            // around the right corners, and each is filled as if closed by the vertical line at
            // the edge.
            if (progressWidth >= radius && progressWidth <= getWidth() - radius) {
                reachedPath.moveTo(progressWidth, getHeight());
                reachedPath.lineTo(radius, getHeight());
                bounds.set(0, getHeight() - radius * 2, radius * 2, getHeight());
                // Angles run clockwise from the positive x axis with y pointing down, so 90 is the
                // bottom of a circle and 180 its left side; this sweeps the bottom-left corner up
                // to the left edge.
                reachedPath.arcTo(bounds, 90, 90);
                reachedPath.lineTo(0, radius);
                bounds.set(0, 0, radius * 2, radius * 2);
                reachedPath.arcTo(bounds, 180, 90);
                reachedPath.lineTo(progressWidth, 0);

                unreachedPath.moveTo(progressWidth, 0f);
                unreachedPath.lineTo(getWidth() - radius, 0);
                bounds.set(getWidth() - radius * 2, 0, getWidth(), radius * 2);
                unreachedPath.arcTo(bounds, 270, 90);
                unreachedPath.lineTo(getWidth(), getHeight() - radius);
                bounds.set(getWidth() - radius * 2, getHeight() - radius * 2, getWidth(), getHeight());
                unreachedPath.arcTo(bounds, 0, 90);
                unreachedPath.lineTo(progressWidth, getHeight());
            } else if (progressWidth < radius) {
                float trans = (float) ((Math.acos((float) (radius - progressWidth) / radius)) * 180f / Math.PI);

                bounds.set(0, getHeight() - radius * 2, radius * 2, getHeight());
                reachedPath.addArc(bounds, 180 - trans, trans);
                reachedPath.lineTo(0, radius);
                bounds.set(0, 0, radius * 2, radius * 2);
                reachedPath.arcTo(bounds, 180, trans);

                bounds.set(0, 0, radius * 2, radius * 2);
                // The unreached path starts where the reached top arc stopped, 240 degrees in the
                // example, and finishes the top-left arc to 270 before going around the rest of
                // the bar.
                unreachedPath.addArc(bounds, 180 + trans, 90 - trans);
                unreachedPath.lineTo(getWidth() - radius, 0);
                bounds.set(getWidth() - radius * 2, 0, getWidth(), radius * 2);
                unreachedPath.arcTo(bounds, 270, 90);
                unreachedPath.lineTo(getWidth(), getHeight() - radius);
                bounds.set(getWidth() - radius * 2, getHeight() - radius * 2, getWidth(), getHeight());
                unreachedPath.arcTo(bounds, 0, 90);
                unreachedPath.lineTo(radius, getHeight());
                bounds.set(0, getHeight() - radius * 2, radius * 2, getHeight());
                // Stops 90-trans degrees past the bottom, at 120 in the example, where the reached
                // bottom arc began.
                unreachedPath.arcTo(bounds, 90, 90 - trans);
            } else if (progressWidth > getWidth() - radius) {
                float trans = (float) ((Math.acos((float) (progressWidth + radius - getWidth()) / radius)) * 180f / Math.PI);

                bounds.set(getWidth() - radius * 2, getHeight() - radius * 2, getWidth(), getHeight());
                reachedPath.addArc(bounds, trans, 90 - trans);
                reachedPath.lineTo(radius, getHeight());
                bounds.set(0, getHeight() - radius * 2, radius * 2, getHeight());
                reachedPath.arcTo(bounds, 90, 90);
                reachedPath.lineTo(0, radius);
                bounds.set(0, 0, radius * 2, radius * 2);
                reachedPath.arcTo(bounds, 180, 90);
                reachedPath.lineTo(getWidth() - radius, 0);
                bounds.set(getWidth() - radius * 2, 0, getWidth(), radius * 2);
                reachedPath.arcTo(bounds, -90, 90 - trans);

                bounds.set(getWidth() - radius * 2, 0, getWidth(), radius * 2);
                // The unreached part is only the rightmost sliver: the top-right arc from -60 to
                // 0, down the right edge, then the bottom-right arc from 0 to 60 in the example.
                unreachedPath.addArc(bounds, -trans, trans);
                unreachedPath.lineTo(getWidth(), getHeight() - radius);
                bounds.set(getWidth() - radius * 2, getHeight() - radius * 2, getWidth(), getHeight());
                unreachedPath.arcTo(bounds, 0, trans);
            }
            // Reached is drawn second, so it covers any shared pixels at the progress edge.
            canvas.drawPath(unreachedPath, unreachedPaint);
            canvas.drawPath(reachedPath, reachedPaint);
        }
        // Text is drawn last so it stays readable over both fills.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 9069, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 9069, new Class[]{int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            roundRectPath.reset();
            bounds.set(0, 0, w, h);
            roundRectPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
    }

    /**
     * Always stores the id, but applies the color now only if the view is already downloading;
     * otherwise it takes effect on the next setStatus(DOWNLOADING) or refreshStatusStyle.
     */
    public void setDownloadingTextColor(@ColorRes int downloadingTextColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadingTextColor)}, this, changeQuickRedirect, false, 9062, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadingTextColor)}, this, changeQuickRedirect, false, 9062, new Class[]{int.class}, void.class);
            return;
        }
        this.downloadingTextColor = downloadingTextColor;
        if (status == Status.DOWNLOADING) {
            setTextColor(getResources().getColor(downloadingTextColor));
        }
    }

    /**
     * Same pattern: stored always, applied immediately only while FINISH is current.
     */
    public void setFinishBackroundRes(@DrawableRes int finishBackgroundRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finishBackgroundRes)}, this, changeQuickRedirect, false, 9058, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(finishBackgroundRes)}, this, changeQuickRedirect, false, 9058, new Class[]{int.class}, void.class);
            return;
        }
        this.finishBackgroundRes = finishBackgroundRes;
        if (status == Status.FINISH) {
            setBackgroundDrawable(getResources().getDrawable(finishBackgroundRes));
        }
    }

    /**
     * Applied immediately only while FINISH is current.
     */
    public void setFinishTextColor(@ColorRes int finishTextColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finishTextColor)}, this, changeQuickRedirect, false, 9063, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(finishTextColor)}, this, changeQuickRedirect, false, 9063, new Class[]{int.class}, void.class);
            return;
        }
        this.finishTextColor = finishTextColor;
        if (status == Status.FINISH) {
            setTextColor(getResources().getColor(finishTextColor));
        }
    }

    /**
     * Applied immediately only while IDLE is current.
     */
    public void setIdleBackroundRes(@DrawableRes int idleBackgroundRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(idleBackgroundRes)}, this, changeQuickRedirect, false, 9057, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(idleBackgroundRes)}, this, changeQuickRedirect, false, 9057, new Class[]{int.class}, void.class);
            return;
        }
        this.idleBackgroundRes = idleBackgroundRes;
        if (status == Status.IDLE) {
            setBackgroundDrawable(getResources().getDrawable(idleBackgroundRes));
        }
    }

    /**
     * Applied immediately only while IDLE is current.
     */
    public void setIdleTextColor(@ColorRes int idleTextColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(idleTextColor)}, this, changeQuickRedirect, false, 9061, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(idleTextColor)}, this, changeQuickRedirect, false, 9061, new Class[]{int.class}, void.class);
            return;
        }
        this.idleTextColor = idleTextColor;
        if (status == Status.IDLE) {
            setTextColor(getResources().getColor(idleTextColor));
        }
    }

    /**
     * Dropped unless the status is DOWNLOADING, so setStatus(DOWNLOADING) must come first. The
     * value is stored as given; onDraw's three cases cover fractions from 0 through 1.
     */
    public void setProgressFloat(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 9065, new Class[]{float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 9065, new Class[]{float.class}, void.class);
            return;
        }
        if (status == Status.DOWNLOADING) {
            this.progress = progress;
            invalidateSafely();
        }
    }

    /**
     * Percent form: 45 becomes 0.45. Dividing by 100f keeps the fraction, since integer division
     * would give 0 for anything under 100.
     */
    public void setProgressInt(int progressPercent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progressPercent)}, this, changeQuickRedirect, false, 9066, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progressPercent)}, this, changeQuickRedirect, false, 9066, new Class[]{int.class}, void.class);
            return;
        }
        if (status == Status.DOWNLOADING) {
            this.progress = progressPercent / 100f;
            invalidateSafely();
        }
    }

    /**
     * onDraw's corner arcs use the new radius on the repaint this triggers; roundRectPath is
     * rebuilt only in onSizeChanged.
     */
    public void setRadius(int radius) {
        if (PatchProxy.isSupport(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 9064, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 9064, new Class[]{int.class}, void.class);
            return;
        }
        this.radius = radius;
        invalidateSafely();
    }

    /**
     * Updates the stored id and the paint at once; the new color shows on the next draw.
     */
    public void setReachedColor(@ColorRes int reachedColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reachedColor)}, this, changeQuickRedirect, false, 9059, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reachedColor)}, this, changeQuickRedirect, false, 9059, new Class[]{int.class}, void.class);
            return;
        }
        this.reachedColor = reachedColor;
        reachedPaint.setColor(getResources().getColor(reachedColor));
    }

    /**
     * Applies the new state's background and text color before writing the field, so this.status
     * still holds the previous state during the switch.
     */
    public void setStatus(Status status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 9070, new Class[]{Status.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, 9070, new Class[]{Status.class}, void.class);
            return;
        }
        switch (status) {
            case IDLE:
                setBackgroundDrawable(getResources().getDrawable(idleBackgroundRes));
                setTextColor(getResources().getColor(idleTextColor));
                progress = 0;
                break;
            case DOWNLOADING:
                setBackgroundDrawable(downloadingBackgroundRes != 0 ? getResources().getDrawable(downloadingBackgroundRes) : null);
                setTextColor(getResources().getColor(downloadingTextColor));
                // That ordering is what makes this check work: re-entering DOWNLOADING keeps the
                // current progress, while coming from IDLE or FINISH restarts at 0.
                if (this.status != Status.DOWNLOADING) {
                    progress = 0;
                }
                break;
            case FINISH:
                setBackgroundDrawable(getResources().getDrawable(finishBackgroundRes));
                setTextColor(getResources().getColor(finishTextColor));
                // FINISH pins progress to 1, so getProgress reports completion.
                progress = 1;
                break;
        }
        this.status = status;
    }

    /**
     * Updates the stored id and the paint at once; the new color shows on the next draw.
     */
    public void setUnreachedColor(@ColorRes int unreachedColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(unreachedColor)}, this, changeQuickRedirect, false, 9060, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unreachedColor)}, this, changeQuickRedirect, false, 9060, new Class[]{int.class}, void.class);
            return;
        }
        this.unreachedColor = unreachedColor;
        unreachedPaint.setColor(getResources().getColor(unreachedColor));
    }
}
