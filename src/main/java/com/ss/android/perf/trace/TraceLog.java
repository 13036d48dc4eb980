package com.ss.android.perf.trace;

import com.ss.android.device.PerfTrace;

/**
 * The name some screens use for the launch trace {@link PerfTrace} (mark).
 */
public class TraceLog extends PerfTrace {
}
