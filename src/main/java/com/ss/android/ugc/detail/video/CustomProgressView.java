/*
 * Draws a white circular progress arc on a black background, with the percentage centered inside
 * it. init converts fixed sp and dp sizes to pixels, builds the two paints, and derives a
 * preferred size from the text extent of "88%" plus stroke and padding on both sides. onMeasure
 * uses that preferred size unless the parent fixes or caps the size. setProgress stores the value
 * and requests a redraw, and onDraw turns that value into the arc sweep and the label.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ss.android.ugc.detail.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String tag = "CustomProgressView";

    /**
     * Percent shown; setProgress logs values outside 1..100 but still stores and draws them.
     */
    private int progress;

    private int strokeWidth = 10;
    private float textSize ;
    /**
     * Side length in pixels used when the parent does not fix the size; it is set once, in init.
     */
    private int preferredSize;
    private int textPadding;

    private Paint textPaint;
    private Paint strokePaint;

    public CustomProgressView(Context context) {
        super(context);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the larger side of the text's tight bounds, so a square of that side covers the
     * text.
     */
    public static int measureTextExtent(Paint paint, String text){
        // When PatchProxy reports support for this method, the call is handed to accessDispatch
        // and the code below is skipped; the other methods here open with the same guard.
        if (PatchProxy.isSupport(new Object[]{paint, text}, null, changeQuickRedirect, true, 22055, new Class[]{Paint.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text}, null, changeQuickRedirect, true, 22055, new Class[]{Paint.class, String.class}, Integer.TYPE)).intValue();
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return Math.max(rect.width(), rect.height());
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22052, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22052, new Class[0], Void.TYPE);
            return;
        }
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        // Example on a density-2 screen: a stroke of 3dp gives 6px and padding of 6dp gives 12px,
        // so if "88%" measures 40px the preferred size is 40 + 2·6 + 2·12 = 76px.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.pkg_color_white));

        Log.e(tag, "字体大小 " + textSize + ", 线宽" + strokeWidth + ", 字间距 " + textPadding);
        textPaint.setTextSize(textSize);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.pkg_color_white));
        strokePaint.setStrokeWidth(strokeWidth);

        // 计算 View 的 preferred size = 描边 + 间隙 + 文字
        preferredSize = measureTextExtent(textPaint, "88%") + (strokeWidth << 1) + (textPadding << 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 22053, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 22053, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Half the width serves as the center on both axes, and the arc's box below is also sized
        // from the width in both directions, so the drawing fits a square view.
        int hw = getWidth() / 2;

        setBackgroundColor(getResources().getColor(R.color.pkg_color_black));

        RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getWidth() - strokeWidth);
        // The sweep starts at 0 degrees, the 3 o'clock position, and runs clockwise by
        // progress/100 of a turn: progress 25 gives 90 degrees and 100 gives a full ring.
        // Insetting the box by the stroke width keeps the stroke inside the view.
        canvas.drawArc(rectF, 0, progress / 100.0f * 360f, false, strokePaint);

        String text = String.format("%d%%", progress);
        Rect textBounds = new Rect();
        textPaint.getTextBounds( text, 0, text.length(), textBounds);
        // Shifting left by half the bounds width and placing the baseline half the bounds height
        // below center roughly centers the label. The bounds depend on the digits, so the label
        // moves slightly as the value changes.
        canvas.drawText(text, hw - textBounds.width()/2.0f, hw + textBounds.height() / 2.0f, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 22054, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 22054, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int sizeWidth;
        int sizeHeight;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth2 = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight2 = MeasureSpec.getSize(heightMeasureSpec);

        // The exact size when given, else the preferred size, capped by an AT_MOST limit
        if (modeWidth == MeasureSpec.EXACTLY) {
            sizeWidth = sizeWidth2;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            // With preferredSize 76, an AT_MOST limit of 50 gives a width of 50; a limit of 200
            // leaves it at 76.
            sizeWidth = Math.min(preferredSize, sizeWidth2);
        } else {
            sizeWidth = preferredSize;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            sizeHeight = sizeHeight2;
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            sizeHeight = Math.min(preferredSize, sizeHeight2);
        } else {
            sizeHeight = preferredSize;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    public void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 22051, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 22051, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (progress <= 0 || progress > 100) {
            Log.e(tag, "进度错误: " + progress);
        }
        this.progress = progress;
        // postInvalidate schedules onDraw on the UI thread, so this method may be called from any
        // thread.
        postInvalidate();
    }
}
