/*
 * Replaces pl.droidsonroids.gif.GifDrawable of the modified gif-drawable library that the app was
 * built with (the served android-gif-drawable has another API). Decodes the file with the Android
 * API's android.graphics.Movie and plays it frame by frame, scaled to the drawable's bounds.
 * Members: GifDrawable(String), start(), reset() (rewind to the first frame), setLoopCount(int)
 * (loop count, 0 = endless), addAnimationListener(AnimationListener).
 */
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a GIF decoded through android.graphics.Movie: each draw takes the frame from the time
 * since reset and reports every loop finished since the last draw, so a 1000 ms GIF drawn 2500 ms
 * after reset shows 500 ms and counts two loops; reaching a positive loop count stops it on the
 * last frame. The frame is scaled to the bounds, and a redraw is scheduled 16 ms later while it
 * runs.
 */
public class GifDrawable extends Drawable implements Animatable {
    private static final long FRAME_DELAY_MS = 16;

    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private int loopCount;
    private int loopsDone;
    private long startTime;
    private int frameTime;
    private boolean running;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        Movie decoded = filePath == null ? null : Movie.decodeFile(filePath);
        if (decoded == null) {
            throw new IOException("Cannot decode GIF: " + filePath);
        }
        movie = decoded;
        start();
    }

    /** Number of loops to play; 0 plays for ever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Rewinds to the first frame and plays from there. */
    public void reset() {
        loopsDone = 0;
        frameTime = 0;
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            reset();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = movie.duration();
        if (running && duration > 0) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            int loop = (int) (elapsed / duration);
            frameTime = (int) (elapsed % duration);
            while (running && loopsDone < loop) {
                loopsDone++;
                for (AnimationListener listener : listeners) {
                    listener.onLoopCompleted();
                }
                if (loopCount > 0 && loopsDone >= loopCount) {
                    running = false;
                    frameTime = duration - 1;
                    for (AnimationListener listener : listeners) {
                        listener.onAnimationEnd();
                    }
                }
            }
        }
        movie.setTime(frameTime);
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
