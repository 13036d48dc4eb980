package com.bytedance.article.common.log;

import com.ss.android.device.PerfTrace;

/**
 * The name the video player uses for the trace {@link PerfTrace}: log = mark.
 */
public class TraceLog extends PerfTrace {
    public static void log(String label) {
        mark(label);
    }
}
