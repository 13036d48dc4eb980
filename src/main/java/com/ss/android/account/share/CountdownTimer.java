/*
 * Counts down 60 seconds on a background Timer and reports each tick to a TickListener on the main
 * thread. start cancels any running timer, resets the count and schedules TickTask at a fixed
 * one-second rate. Each TickTask decrements remainingSeconds and posts the shared tickRunnable to
 * the main-thread handler, which reads the count and calls the listener. The timer cancels itself
 * when the count reaches zero, and stop cancels it early.
 */
package com.ss.android.account.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    Handler handler;
    TickListener listener;
    /**
     * Written on the timer thread by TickTask and read on the main thread by TickRunnable.
     */
    int remainingSeconds;
    /**
     * One instance is reposted for every tick; it reads remainingSeconds when it runs, not when it
     * was posted.
     */
    Runnable tickRunnable = new TickRunnable(this);
    Timer timer;

    private class TickTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TickTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5046, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5046, new Class[0], Void.TYPE);
                return;
            }
            // The first run happens right after scheduling, so the count drops from 60 to 59 at
            // once. The listener sees 59, 58, down to 0 over 60 runs at 0 to 59 seconds.
            CountdownTimer.this.remainingSeconds = CountdownTimer.this.remainingSeconds - 1;
            if (CountdownTimer.this.listener != null) {
                CountdownTimer.this.handler.post(CountdownTimer.this.tickRunnable);
            }
            Timer currentTimer = CountdownTimer.this.timer;
            // At zero the timer cancels itself, so no further TickTask runs; the timer field stays
            // set.
            if (CountdownTimer.this.remainingSeconds <= 0 && currentTimer != null) {
                currentTimer.cancel();
            }
        }
    }

    public interface TickListener {
        void onTick(int i);
    }

    public CountdownTimer(Context context, TickListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5043, new Class[0], Void.TYPE);
            return;
        }
        // Cancels any earlier timer first so two timers never decrement the same count.
        stopTimer();
        this.timer = new Timer();
        this.remainingSeconds = 60;
        // Ticks once per second, starting immediately
        this.timer.scheduleAtFixedRate(new TickTask(), 0, 1000);
    }

    private void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5044, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5044, new Class[0], Void.TYPE);
        } else if (this.remainingSeconds > 0 && this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5041, new Class[0], Void.TYPE);
        } else {
            startTimer();
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5042, new Class[0], Void.TYPE);
        } else {
            stopTimer();
        }
    }
}
