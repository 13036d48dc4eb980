package com.bytedance.article.common.monitor;

import android.content.Context;

/** A detail page's frame-rate monitor under the name its page declares (see {@link MonitorSession}). */
public class PageMonitor extends MonitorSession {
    public PageMonitor(Context context, String label) {
        super(context, label);
    }
}
