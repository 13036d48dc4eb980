/*
 * Times intervals in milliseconds with SystemClock.elapsedRealtime, a clock that keeps counting
 * during deep sleep. A caller runs start and then stop, which returns the milliseconds since the
 * last mark. pause acts only while the watch is stopped: it re-arms the watch from the current
 * time and leaves startTime unchanged. Each public method first lets PatchProxy take the call when
 * PatchProxy reports support, and returns its result instead.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StopWatch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * markTime is the point stop measures from; start sets it and startTime to the same instant.
     */
    private long markTime, startTime;
    private boolean running;

    StopWatch() {
    }

    private void reset() {
        this.running = false;
        this.markTime = 0;
        this.startTime = 0;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE);
            return;
        }
        reset();
        this.running = true;
        this.startTime = SystemClock.elapsedRealtime();
        this.markTime = this.startTime;
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE);
        } else if (!this.running) {
            this.running = true;
            this.markTime = SystemClock.elapsedRealtime();
        }
    }

    public long stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], Long.TYPE)).longValue();
        }
        // Only the first stop after a start returns the interval. For example, start at 1000 ms
        // and stop at 1250 ms returns 250; a second stop returns 0.
        if (this.running) {
            this.running = false;
            return SystemClock.elapsedRealtime() - this.markTime;
        }
        return 0;
    }

    public boolean getRunning() {
        return this.running;
    }
}
