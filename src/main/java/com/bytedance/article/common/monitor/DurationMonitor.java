package com.bytedance.article.common.monitor;

import android.content.Context;

/** A detail page's frame-rate monitor under the name its page declares (see {@link MonitorSession}). */
public class DurationMonitor extends MonitorSession {
    public DurationMonitor(Context context, String label) {
        super(context, label);
    }
}
