/*
 * Shows a download as a horizontal progress bar with a status string drawn centered over it.
 * Callers set an integer state through setState, or a state plus a percentage through
 * setProgressState. applyState then picks the background, bar fill and text color, and onDraw asks
 * getStateText for the matching string. The state and progress fields are the only inputs onDraw
 * reads, and most methods first defer to a PatchProxy patch when one is present.
 */
package com.ss.android.newmedia.download.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.AppResources;

public class WebViewDownloadProgressView extends ProgressBar {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Used to convert dip text sizes to pixels and to load the indeterminate drawable.
     */
    private Context context;

    /**
     * State code read by onDraw. It defaults to 0, so a view never given a state shows the idle
     * text in the Paint's default black.
     */
    private int state;
    /**
     * Last value passed to setProgressState, used as the format argument of the state-1 text.
     */
    private int progress;

    private Paint paint;

    /**
     * In dip; it is converted to pixels each time it is applied to the paint.
     */
    private float textSize = 16.f;

    /**
     * Reused by every drawCenteredText call instead of allocating a Rect per frame.
     */
    Rect textBounds = new Rect();

    public WebViewDownloadProgressView(Context context) {
        // Requests the horizontal style so the bar is drawn as a filling strip.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init(context, null);
    }

    public WebViewDownloadProgressView(Context context, AttributeSet attributeSet) {
        // No horizontal style is requested here; init still replaces the progress and background
        // drawables.
        super(context, attributeSet);
        init(context, attributeSet);
    }

    /**
     * Max is fixed at 100, so progress values are percentages; the text size is first read here, in
     * dip.
     */
    private void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, quickRedirect, false,
                18988, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, quickRedirect,
                    false, 18988, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.context = context;
        setIndeterminate(false);
        // Only shown if the view is switched back to indeterminate, since the line above turns
        // that mode off.
        setIndeterminateDrawable(ContextCompat.getDrawable(this.context, android.R.drawable.progress_indeterminate_horizontal));
        setProgressDrawable(getResources().getDrawable(AppResources.drawable.download_progress_drawable));
        setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.download_progress_bg_normal));

        setMax(100);

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(ViewUtils.dipToPx(context, textSize));
        paint.setTypeface(Typeface.MONOSPACE);
    }

    /**
     * Centers the text's measured box on the view. With width 200 and bounds 0..80, x is
     * 100-40=60. With height 40 and bounds top -12, bottom 0, y is 20+6=26, so the glyphs span 14
     * to 26.
     */
    private void drawCenteredText(Canvas canvas, String what) {
        if (PatchProxy.isSupport(new Object[]{canvas, what}, this, quickRedirect, false, 18990,
                new Class[]{Canvas.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, what}, this, quickRedirect, false,
                    18990, new Class[]{Canvas.class, String.class}, Void.TYPE);
            return;
        }
        textBounds.set(0, 0, 0, 0);
        paint.getTextBounds(what, 0, what.length(), textBounds);
        canvas.drawText(what, (getWidth() >> 1) - textBounds.centerX(),
                (getHeight() >> 1) - textBounds.centerY(), paint);
    }

    /**
     * States 0 and 5 reset the bar to 0 with normal colors. States 3 and 4 fill it and then use
     * the active look. States 1 and 2 use the active look without touching progress, and other
     * codes change nothing.
     */
    private void applyState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 18991,
                new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, 18991,
                    new Class[]{int.class}, Void.TYPE);
            return;
        }
        switch (state) {
            case 0:
            case 5:
                setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.download_progress_bg_normal));
                setProgress(0);
                paint.setColor(getResources().getColor(AppResources.color.download_text_normal));
                break;
            case 3:
            case 4:
                // full bar, then falls through to the active style
                setProgress(100);
            case 1:
            case 2:
                setBackgroundDrawable(getResources().getDrawable(AppResources.drawable.download_progress_bg_active));
                paint.setColor(getResources().getColor(AppResources.color.download_text_active));
                break;
            // Unknown codes keep the previous background, bar position and text color.
            default:
                break;
        }
    }

    /**
     * Unknown codes read as idle text, although applyState leaves their colors as they were.
     */
    private String getStateText(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 18992,
                new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, 18992, new Class[]{int.class}, String.class);
        }
        switch (state) {
            case 0:
                return getResources().getString(AppResources.string.download_state_idle);
            case 1:
                // The resource receives progress as its format argument, so it reflects the last
                // value given to setProgressState.
                return getResources().getString(AppResources.string.download_state_progress, progress);
            case 2:
                return getResources().getString(AppResources.string.download_state_paused);
            case 3:
                return getResources().getString(AppResources.string.download_state_finished);
            case 4:
                return getResources().getString(AppResources.string.download_state_installed);
            case 5:
                return getResources().getString(AppResources.string.download_state_failed);
            default:
                return getResources().getString(AppResources.string.download_state_idle);
        }
    }

    /**
     * Sets state and bar position together. Because applyState runs first, p overrides its fill:
     * setProgressState(3, 40) shows a 40 bar with active colors, not 100.
     */
    public void setProgressState(int state, int p) {
        if (PatchProxy.isSupport(new Object[]{state, p}, this, quickRedirect, false, 18994,
                new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state, p}, this, quickRedirect, false, 18994,
                    new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        this.state = state;
        applyState(this.state);
        super.setProgress(p);
        // Stored after the bar is set and not clamped, so 150 appears in the text while the bar
        // itself stops at max 100.
        progress = p;
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 18989,
                new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 18989,
                    new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The bar and its drawables are painted first, then the text on top.
        super.onDraw(canvas);
        drawCenteredText(canvas, getStateText(state));
    }

    /**
     * Changes only the state; the progress field, and for states 1 and 2 the bar position, keep
     * their last values.
     */
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 18993,
                new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, 18993,
                    new Class[]{int.class}, Void.TYPE);
            return;
        }
        this.state = state;
        applyState(this.state);
        invalidate();
    }

    /**
     * The size is in dip, like the initial size; the paint is updated and a redraw is asked for.
     */
    public void setTextSize(float size) {
        textSize = size;
        paint.setTextSize(ViewUtils.dipToPx(context, textSize));
        invalidate();
    }
}
