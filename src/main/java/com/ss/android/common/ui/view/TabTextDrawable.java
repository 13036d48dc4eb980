/*
 * Paints one line of text with its own TextPaint, sizing itself to the text and centring it in
 * whatever bounds the host gives. Every setter changes the paint or text and calls invalidateSelf
 * so the host redraws; alpha and colour filter go to the same paint.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A tab title drawn as a drawable (the category strip's sliding indicator text): one line of text
 * in the given colour, size and typeface, centred in its bounds.
 */
public class TabTextDrawable extends Drawable {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, since setText maps null to empty, so measuring and drawing need no check.
     */
    private CharSequence text = "";

    public TabTextDrawable(Context context) {
        this.context = context;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setTextSize(int unit, float size) {
        // applyDimension turns a unit and size, such as sp 16, into pixels with the display
        // metrics.
        paint.setTextSize(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setBoldText(boolean bold) {
        paint.setFakeBoldText(bold);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so a fractional text width is not cut off.
        return (int) Math.ceil(paint.measureText(text, 0, text.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so descent minus ascent is the full line height.
        return metrics.descent - metrics.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float x = bounds.left + (bounds.width() - paint.measureText(text, 0, text.length())) / 2f;
        // Baseline is the top of the centred line box minus ascent: top 0, height 60, ascent -20,
        // descent 6 give a box 26 high starting at 17, baseline 37.
        float y = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
        canvas.drawText(text, 0, text.length(), x, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since only the glyphs are painted and the rest of the bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
