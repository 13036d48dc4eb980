package com.bytedance.article.common.monitor;

import android.content.Context;
import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Frame rate of a page while the user scrolls: from the start of a scroll, the frames drawn in the
 * next second are counted and reported as the page's "fps" value. Call on the main thread.
 */
public class MonitorSession implements DataCache, Choreographer.FrameCallback {
    private static final long WINDOW_MS = 1000;
    protected final Context context;
    protected final String label;
    private boolean tracking;
    private long startTime;
    private int frames;

    public MonitorSession(Context context, String label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public void onScrollStarted() {
        if (tracking) {
            return;
        }
        tracking = true;
        frames = 0;
        startTime = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frames++;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (elapsed < WINDOW_MS) {
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        tracking = false;
        MonitorReporter.reportFloat("fps", label, frames * 1000f / elapsed);
    }
}
