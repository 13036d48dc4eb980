/*
 * Image view that, when the watermark flag has the 2 bit set, draws a white "GIF" label on a dark
 * translucent box in the bottom-right corner over the image. onDraw calls updateWatermarkRect on
 * every draw. That method creates the paints on first use and rebuilds the box when the view size
 * differs from the cached size. onSizeChanged forces a rebuild. setWatermarkFlag does not redraw,
 * so a new flag shows at the next draw.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;

public class WatermarkImageView extends NightModeAsyncImageView {
    public static ChangeQuickRedirect quickRedirect;
    private Paint gifTextPaint;
    private Paint shadowPaint;
    /**
     * Only the 2 bit is read. For example, 3 and 6 enable the label, while 1 and 4 do not.
     */
    private int watermarkFlag;
    private RectF gifRect;
    private float gifPadding;
    private float gifTextWidth;
    /**
     * The view size the box was last built for. It is compared with getWidth and getHeight to
     * detect a change, and viewHeight also places the label's baseline.
     */
    private int viewHeight;
    private int viewWidth;

    public WatermarkImageView(Context context) {
        super(context);
    }

    public WatermarkImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public WatermarkImageView(Context context, AttributeSet attr, int defa) {
        super(context, attr, defa);
    }

    // 标志位 2 表示显示 GIF 水印
    private boolean isWatermarkEnabled() {
        return (watermarkFlag & 2) != 0;
    }

    public void setWatermarkFlag(int flag) {
        // Stores the flag without invalidating the view.
        watermarkFlag = flag;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12772, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 12772, new Class[]{Canvas.class}, void.class);
        } else {
            super.onDraw(canvas);
            // The rectangle is built on the first draw and rebuilt whenever the view size differs from it.
            if (updateWatermarkRect(false)) {
                canvas.drawRect(gifRect, shadowPaint);
                // The text is left-aligned, gifPadding in from the box's left edge, with its
                // baseline gifPadding above the bottom. The box is the text width plus gifPadding
                // on each side, so the label sits centred.
                canvas.drawText("GIF", gifRect.left + gifPadding, viewHeight - gifPadding, gifTextPaint);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
        }
    }

    /**
     * The box size depends only on the label width and density: its width is the text width plus
     * 3dp on each side, and its height is 13dp. The view size only positions it. For example, at
     * density 2 with a 30px label in a 200 x 100 view, the box is (158, 74, 200, 100). The method
     * returns false when the watermark is disabled or the box has no area.
     */
    private boolean updateWatermarkRect(boolean sizeChanged) {
        if (PatchProxy.isSupport(new Object[]{new Byte(sizeChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12771, new Class[]{boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(sizeChanged ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12771, new Class[]{boolean.class}, boolean.class);
        }
        if (!isWatermarkEnabled()) {
            return false;
        }
        // Created once, on the first enabled call. gifTextWidth is measured then and keeps that
        // value afterwards.
        if (gifTextPaint == null) {
            gifTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gifTextPaint.setColor(0xFFFFFFFF);
            gifTextPaint.setTextSize(ViewUtils.sp2px(getContext(), 10));
            gifTextWidth = gifTextPaint.measureText("GIF");

            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Black with alpha 0xB2, about 70% opaque.
            shadowPaint.setColor(0xB2000000);
        }

        // sizeChanged forces a rebuild even when the cached size already matches the view.
        if (gifRect == null || sizeChanged || viewWidth != getWidth() || viewHeight != getHeight()) {
            float boxWidth = ViewUtils.dip2Px(getContext(), 3);

            // The same 3dp serves as the horizontal padding inside the box and as the text inset
            // used in onDraw.
            gifPadding = boxWidth;

            viewWidth = getWidth();
            viewHeight = getHeight();

            float boxLeft = viewWidth - gifTextWidth - 2 * boxWidth;
            float boxTop = viewHeight - ViewUtils.dip2Px(getContext(), 13);
            float boxRight = (float) (viewWidth);
            float boxBottom = (float) (viewHeight);
            if (gifRect == null) {
                gifRect = new RectF(boxLeft, boxTop, boxRight, boxBottom);
            } else {
                // After the first build, the same RectF is updated in place.
                gifRect.set(boxLeft, boxTop, boxRight, boxBottom);
            }
        }

        return gifRect.width() > 0 && gifRect.height() > 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{w, h, oldw, oldh}, this, quickRedirect, false, 12770, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{w, h, oldw, oldh}, this, quickRedirect, false, 12770, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            // A rebuild is forced only for a real size change while the watermark is enabled.
            // Otherwise the size check in onDraw catches the change on the next draw.
            if ((w != oldw) || (h != oldh)) {
                if (isWatermarkEnabled()) {
                    updateWatermarkRect(true);
                }
            }
        }
    }
}
