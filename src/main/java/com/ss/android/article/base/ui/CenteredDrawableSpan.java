/*
 * Gives the line the paint's own font metrics, so the icon never changes line height. Its width is
 * the drawable's right edge plus the two offsets. draw() then shifts the canvas so the icon's
 * middle meets the text's middle.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An inline icon centred on the text line, with extra room before (startOffset) and after
 * (endOffset) it.
 */
public class CenteredDrawableSpan extends ContextImageSpan {
    public int startOffset;
    public int endOffset;

    public CenteredDrawableSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CenteredDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The drawable's bounds must already be set. Using bounds.right rather than the width
        // means a nonzero left bound adds to the span's width.
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return startOffset + bounds.right + endOffset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so this is the middle between ascent and descent. For y=100, ascent
        // -30 and descent 10, the centre is 90, and a 20-tall icon is drawn from 80.
        int lineCenter = y + (metrics.descent + metrics.ascent) / 2;
        // The canvas is saved before and restored after, so this shift does not touch later text.
        canvas.translate(x + startOffset, lineCenter - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
