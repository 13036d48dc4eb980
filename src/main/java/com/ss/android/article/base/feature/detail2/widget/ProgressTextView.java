/*
 * Text view that paints a rounded progress bar behind its text while a download runs or is paused.
 * onDraw keeps an off-screen bitmap the size of the view; the rounded background goes in once when
 * the bitmap is built, and each frame adds a rectangle of width × progress before the text is
 * drawn. setProgress stores the value and invalidates from any thread. setStatus posts a
 * ProgressStateRunnable to the view's queue.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.ss.android.article.base.AppResources;
import com.ss.android.resource.base.ResColor;

public class ProgressTextView extends TextView {

    /**
     * Only DOWNLOADING and PAUSING make onDraw paint the bar; the other states draw only the text.
     */
    public enum Status{
        IDLE,
        DOWNLOADING,
        PAUSING,
        FAILURE,
        FINISH_INSTALL,
        FINISH_OPEN
    }

    /**
     * Treated as a fraction of the width in onDraw: 0.5 on a 200 px view fills 100 px.
     */
    float progress;
    Status status;
    // 背景
    private Paint backgroundPaint;
    // 文字进度条
    private Paint progressPaint;
    private float radius; // 圆角半径
    // 画布
    Canvas bitmapCanvas;
    RectF progressRect;
    RectF backgroundRect;
    // 画布上的背景图
    Bitmap progressBitmap;

    /**
     * Read by the colour and drawable getters below; the starting ids come from AppResources.
     */
    private int idleTextColorResId = AppResources.Color.reachedColorDefault;
    private int idleBackgroundResId = AppResources.Drawable.idleBackgroundDefault;
    private int finishBackgroundResId = AppResources.Drawable.finishBackgroundDefault;

    protected ProgressTextView() {
        super(null);
    }

    /**
     * 画出圆角背景的图片
     */
    void updateBitmap() {
        // Skips until layout gives a nonzero size. progressBitmap then stays null, so onDraw tries
        // again on the next frame.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A new bitmap is made on each call; the canvas is reused and pointed at it.
        progressBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmapCanvas == null) {
            bitmapCanvas = new Canvas(progressBitmap);
        } else {
            bitmapCanvas.setBitmap(progressBitmap);
        }
        // Each paint is created only once, so its colour is read from resources only on the first
        // build.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(getBaseColor());
        }
        if (progressPaint == null) {
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(getReachedColor());
        }
        // Only the rounded background goes into the bitmap here; onDraw adds the progress
        // rectangle.
        bitmapCanvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
    }

    public int getBaseColor() {
        return getResources().getColor(ResColor.progress_base_color);
    }

    public int getReachedColor() {
        return getResources().getColor(ResColor.progress_reached_color);
    }

    public int getIdleTextColor() {
        return getResources().getColor(idleTextColorResId);
    }

    public int getDownloadTextColor() {
        return getResources().getColor(ResColor.download_text_color);
    }

    public Drawable getIdleBackground() {
        return getResources().getDrawable(idleBackgroundResId);
    }

    public Drawable getFinishBackGround() {
        return getResources().getDrawable(finishBackgroundResId);
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (status == Status.DOWNLOADING || status == Status.PAUSING) {
            // For example, progress 0.3 on a 300 px view gives right = 90.
            progressRect.right = this.getWidth() * progress;
            progressRect.bottom = getHeight();
            // The bitmap is rebuilt when it is missing or when the background rectangle has zero
            // width or height.
            if (backgroundRect == null || backgroundRect.bottom == 0 || backgroundRect.right == 0 || progressBitmap == null) {
                if (backgroundRect == null) {
                    backgroundRect = new RectF(0, 0, getWidth(), getHeight());
                } else {
                    backgroundRect.right = this.getWidth();
                    backgroundRect.bottom = this.getHeight();
                }
                updateBitmap();
            }
            if (bitmapCanvas != null) {
                // Drawn onto the cached bitmap, which is not cleared between frames.
                bitmapCanvas.drawRect(progressRect, progressPaint);
            }
            canvas.drawBitmap(progressBitmap, 0, 0, null);
        }
        // The text is drawn last, so it sits on top of the bar.
        super.onDraw(canvas);
    }

    /**
     * 进度条progress回调, 此处不刷新bitmap
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate() must run on the UI thread; other threads use postInvalidate().
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            invalidate();
        }else{
            postInvalidate();
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStatus(Status status) {
        // The change runs later on the UI thread through the posted runnable, not during this
        // call.
        post(new ProgressStateRunnable(this, status));
    }
}
