/*
 * Runs one report on its own thread, passing its stored key as the report's extra field.
 */
package com.ss.sys.report;

public class ReportTask extends Thread {
    final String appKey;
    final ReportThread reportThread;

    ReportTask(ReportThread reportThread, String appKey) {
        this.reportThread = reportThread;
        this.appKey = appKey;
    }

    /**
     * Any throwable from the report is swallowed, so a failed one-shot report ends this thread
     * silently.
     */
    public void run() {
        try {
            reportThread.report(appKey);
        } catch (Throwable e) {
        }
    }
}
