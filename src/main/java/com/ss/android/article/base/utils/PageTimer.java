/*
 * Measures elapsed uptime for groups of tagged timers, all held in one static map that the whole
 * process shares. A tag's group (stopwatch) id is the tag truncated to a multiple of 10000, so
 * tags 30001 and 30002 both live under 30000. The first start in a group creates the group and
 * also a timer keyed by the group id itself. pause and resume act on every timer in a group, stop
 * and startIfPaused act on one tag, and remove detaches a group after stopping all of its timers.
 * A timer runs while startTime is non-zero and is paused while it is zero; once stopped, none of
 * these methods restarts it.
 */
package com.ss.android.article.base.utils;

import android.os.SystemClock;
import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 计时计时器工具类.在成员方法中,任何需要指定唯一ID的地方,
 * 就将它认为是秒表ID, 同一个秒表下的计时器通过它们的tag
 * 进行标记和区分
 */
public final class PageTimer {
    /**
     * Robust hot-patch hook checked by PatchProxy.isSupport at the top of every method; when a
     * patch takes the call, PatchProxy.accessDispatch runs it and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计时器实例.
     */
    public static final class TimerEntry {
        /** 开始时间 */
        public long startTime;
        /** 总共用时 */
        public long totalDuration;

        /**
         * Set by stop and remove. Once true, pause, resume and startIfPaused leave the timer
         * alone, and start ignores its tag because the entry still exists.
         */
        boolean stopped;
    }

    /**
     * Outer key is the group id and inner key the full tag; a group stays here until remove takes
     * it out.
     */
    private static final SparseArrayCompat<SparseArrayCompat<TimerEntry>> timers =
            new SparseArrayCompat<SparseArrayCompat<TimerEntry>>(1);


    /**
     * 记录开始时间, 如果指定的tag已经记录过,则忽略.
     * @param tag 唯一的tag
     */
    public static void start(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12932, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12932, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Integer division truncates toward zero, e.g. 30012 / 10000 * 10000 = 30000, and a
        // negative tag such as -30012 maps to -30000.
        int stopwatchId = tag / 10000 * 10000;
        SparseArrayCompat<TimerEntry> entries = timers.get(stopwatchId);
        long curTime = SystemClock.uptimeMillis();
        if (entries == null) {
            // A new group also gets a timer under the group id, started at the same instant, so
            // the group's overall time is tracked alongside the tag. If tag equals the group id,
            // the timer created below replaces that one under the same key.
            entries = new SparseArrayCompat<>();
            timers.put(stopwatchId, entries);

            final TimerEntry stopwatch = new TimerEntry();
            stopwatch.startTime = curTime;
            entries.put(stopwatchId, stopwatch);
        } else if (entries.get(tag) != null) {
            // A repeated start is ignored, even for a stopped timer, so the earlier startTime and
            // total are kept.
            return;
        }

        final TimerEntry timer = new TimerEntry();
        timer.startTime = curTime;
        entries.put(tag, timer);
    }

    /**
     * 停止计时, 累计时间, 并将startTime归零
     * @param tag 唯一的tag
     * @return 对应的计时器, 不存在时返回null
     */
    public static TimerEntry stop(int tag) {
        TimerEntry ret;
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12934, new Class[]{Integer.TYPE}, TimerEntry.class)) {
            ret = (TimerEntry) PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12934, new Class[]{Integer.TYPE}, TimerEntry.class);
        } else {
            int stopwatchId = tag / 10000 * 10000;
            SparseArrayCompat<TimerEntry> stopwatch = timers.get(stopwatchId);
            if (stopwatch == null) {
                ret = null;
            } else {
                TimerEntry timer = stopwatch.get(tag);
                if (timer == null) {
                    ret = null;
                } else {
                    // Only a running timer adds time, so calling stop twice returns the same entry
                    // with its total unchanged. Example: started at 1000, paused at 1500 (total
                    // 500), resumed at 2000 and stopped at 2300 gives a total of 800.
                    if (timer.startTime > 0 && !timer.stopped) {
                        timer.totalDuration += SystemClock.uptimeMillis() - timer.startTime;
                    }
                    timer.startTime = 0;
                    timer.stopped = true;
                    ret = timer;
                }
            }
        }
        return ret;
    }

    /**
     * 删除指定ID下的所有sampler记录
     * @param stopwatchId stopwatchId
     * @return Stopwatch
     */
    public static SparseArrayCompat<TimerEntry> remove(int stopwatchId) {
        SparseArrayCompat<TimerEntry> stopwatch;
        if (PatchProxy.isSupport(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12935, new Class[]{Integer.TYPE}, SparseArrayCompat.class)) {
            stopwatch = (SparseArrayCompat) PatchProxy.accessDispatch(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12935, new Class[]{Integer.TYPE}, SparseArrayCompat.class);
        } else {
            // Each timer in the group is stopped as stop would do, and the detached group is
            // returned so the caller can read the final totals; later calls for these tags find no
            // group and return null.
            int i = timers.indexOfKey(stopwatchId);
            if (i < 0) {
                stopwatch = null;
            } else {
                stopwatch = timers.valueAt(i);
                timers.removeAt(i);
                if (stopwatch == null) {
                    stopwatch = null;
                } else {
                    long uptime = SystemClock.uptimeMillis();
                    for (int j = 0; j < stopwatch.size(); j++) {
                        TimerEntry sampler = stopwatch.valueAt(j);
                        if (sampler.startTime > 0 && !sampler.stopped) {
                            sampler.totalDuration += uptime - sampler.startTime;
                        }
                        sampler.startTime = 0;
                        sampler.stopped = true;
                    }
                }
            }
        }
        return stopwatch;
    }

    /**
     * 暂停指定ID下所有的计时器
     * @param stopwatchId stopwatchId
     */
    public static void pause(int stopwatchId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12936, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12936, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int i = timers.indexOfKey(stopwatchId);
        if (i < 0) {
            return;
        }
        SparseArrayCompat<TimerEntry> stopwatch = timers.valueAt(i);
        if (stopwatch == null) {
            return;
        }

        long uptime = SystemClock.uptimeMillis();
        for (int j = 0; j < stopwatch.size(); j++) {
            TimerEntry sampler = stopwatch.valueAt(j);
            // Pausing folds the running span into totalDuration and marks the pause with startTime
            // 0; paused or stopped timers are skipped, so a repeated pause adds nothing.
            if (sampler.startTime > 0 && !sampler.stopped) {
                sampler.totalDuration += uptime - sampler.startTime;
                sampler.startTime = 0;
            }
        }
    }

    /**
     * 恢复指定ID下的计时器
     * @param stopwatchId stopwatchId
     */
    public static void resume(int stopwatchId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12937, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stopwatchId)}, null, changeQuickRedirect, true, 12937, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int i = timers.indexOfKey(stopwatchId);
        if (i < 0) {
            return;
        }
        SparseArrayCompat<TimerEntry> stopwatch = timers.valueAt(i);
        if (stopwatch == null) {
            return;
        }

        long uptime = SystemClock.uptimeMillis();
        for (int j = 0; j < stopwatch.size(); j++) {
            TimerEntry sampler = stopwatch.valueAt(j);
            // Only timers that pause left paused restart from now; the time spent paused is not
            // counted.
            if (sampler.startTime == 0 && !sampler.stopped) {
                sampler.startTime = uptime;
            }
        }
    }

    /**
     * 如果计时器处于暂停状态, 则重新开始计时
     * @param tag tag
     * @return TimerEntry
     */
    public static TimerEntry startIfPaused(int tag) {
        TimerEntry ret;
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12938, new Class[]{Integer.TYPE}, TimerEntry.class)) {
            ret = (TimerEntry) PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, null, changeQuickRedirect, true, 12938, new Class[]{Integer.TYPE}, TimerEntry.class);
        } else {
            int stopwatchId = tag / 10000 * 10000;
            SparseArrayCompat<TimerEntry> stopwatch = timers.get(stopwatchId);
            if (stopwatch == null) {
                ret = null;
            } else {
                TimerEntry timer = stopwatch.get(tag);
                if (timer == null) {
                    ret = null;
                } else {
                    // Same restart rule as resume, but for a single tag; a running or stopped
                    // timer is returned untouched, and a missing group or tag gives null.
                    if (timer.startTime == 0 && !timer.stopped) {
                        timer.startTime = SystemClock.uptimeMillis();
                    }
                    ret = timer;
                }
            }
        }
        return ret;
    }
}
