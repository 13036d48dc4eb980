/*
 * The main looper's message printer is used as a timer: a ">>>>> Dispatching" line stores the
 * start time in dispatchStart, and the next "<<<<< Finished" line reads it and clears it. Both
 * lines come on the looper's own thread, so the field needs no locking. Messages dispatched before
 * start() are never timed.
 */
package com.bytedance.article.common.monitor.caton;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorReporter;

import org.json.JSONObject;

/**
 * Jank ("caton") monitor: times each message the main looper dispatches and reports those that
 * take longer than the monitor's caton interval (500 ms by default) as a "caton_monitor" log.
 */
public class CatonMonitor implements Printer {
    private static final CatonMonitor INSTANCE = new CatonMonitor();
    private volatile boolean started;
    private long dispatchStart;

    private CatonMonitor() {
    }

    public static CatonMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The started check under the lock installs the printer only once; setMessageLogging replaces
     * any printer set earlier.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            Looper.getMainLooper().setMessageLogging(this);
        }
    }

    @Override
    public void println(String line) {
        if (line == null) {
            return;
        }
        if (line.startsWith(">>>>> Dispatching")) {
            dispatchStart = SystemClock.uptimeMillis();
        } else if (line.startsWith("<<<<< Finished") && dispatchStart > 0) {
            long duration = SystemClock.uptimeMillis() - dispatchStart;
            dispatchStart = 0;
            MonitorManager manager = MonitorManager.getInstance();
            // For example, with no manager or an interval of 0 the limit is 500, so a 620 ms
            // message is logged.
            long limit = manager != null && manager.getCatonInterval() > 0 ? manager.getCatonInterval() : 500;
            if (duration >= limit) {
                try {
                    JSONObject log = new JSONObject();
                    log.put("duration", duration);
                    log.put("message", line);
                    MonitorReporter.recordLog("caton_monitor", log);
                } catch (Exception e) {
                    // nothing to report
                }
            }
        }
    }
}
