/*
 * Image span that reserves extra width on each side of its drawable and draws the drawable
 * vertically centred on the text line rather than on the baseline.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * An inline icon (a label before a title) with room on its left and right, centred on the line.
 */
public class PaddedDrawableSpan extends ContextImageSpan {
    private int paddingLeft;
    private int paddingRight;

    public PaddedDrawableSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /** The same room on both sides. */
    public void setPadding(int padding) {
        this.paddingLeft = padding;
        this.paddingRight = padding;
    }

    public void setPaddingRight(int padding) {
        this.paddingRight = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A 20 px wide icon with padding 4 on both sides takes 4 + 20 + 4 = 28 px of the line.
        return paddingLeft + super.getSize(paint, text, start, end, fm) + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so this gives the middle of the glyphs: baseline 100, ascent -30 and
        // descent 8 give 89, and a 20 px tall icon is then drawn from 79.
        int lineCenter = y + (metrics.descent + metrics.ascent) / 2;
        canvas.translate(x + paddingLeft, lineCenter - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
