/*
 * Turns a source bitmap into a new size-by-size ARGB_8888 bitmap with rounded corners and a
 * border. process fills a rounded-rectangle mask, draws the source over it with SRC_IN so only
 * pixels inside the mask survive, then strokes the same outline. The source is stretched to fill
 * the square, so its aspect ratio is not kept: a 200x100 source is squeezed to half its width in a
 * 100x100 result. A null source yields null.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AvatarLoader;

public class RoundCornerTransform implements AvatarLoader.BitmapProcessor {

	public static ChangeQuickRedirect changeQuickRedirect;
    private final int size;
    private final int radius;
    private final int strokeColor;
    private final int strokeWidth;
    
    public RoundCornerTransform(int size,int radius,int strokeWidth){
    	this(size, radius, strokeWidth,false);
    }

    public RoundCornerTransform(int size, int radius, int strokeWidth,boolean picBorder) {
        this.size = size;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        // picBorder picks opaque white for the border; otherwise it is a light grey.
        this.strokeColor  = picBorder ? 0xffffffff : 0xFFDDDDDD;
    }

    @Override
    public Bitmap process(Bitmap source) {
	    if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 11164, new Class[]{Bitmap.class}, Bitmap.class)) {
		    return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 11164, new Class[]{Bitmap.class}, Bitmap.class);
	    }
	    if(source ==null){
            return null;
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint();
        
        final Rect targetRect = new Rect(0, 0, size, size);
        final Rect sourceRect = new Rect(0,0,source.getWidth(),source.getHeight());
        
        final RectF rectF = new RectF(targetRect);
        
        final int roundPx = radius;
        
        //设置抗锯齿
        paint.setAntiAlias(true);
        paint.setDither(true);
        //避免画布重叠
        canvas.drawARGB(0, 0, 0, 0);
        //画圆角矩形
        paint.setStyle(Paint.Style.FILL);
        // Only this fill's alpha matters, because SRC_IN keeps the bitmap's own colours wherever
        // the mask is opaque.
        paint.setColor(0xff424242);
        // The radius is used for both corner axes; with size 100 and radius 50 the mask is a full
        // circle.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        //设置交叉
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //画 bitmap
        canvas.drawBitmap(source, sourceRect, targetRect, paint);
        
        //画Stroke
        paint.setColor(strokeColor);
        // The SRC_IN mode is still set on the paint, so the stroke only shows where the mask
        // already has pixels, the inner half of a line centred on the edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return result;
    }

    
}
