package com.bytedance.article.common.monitor;

import android.content.Context;

/** The video detail page's frame-rate monitor (see {@link MonitorSession}); onUserScroll starts a sample. */
public class EventReporter extends MonitorSession {
    public EventReporter(Context context, String label) {
        super(context, label);
    }

    public void onUserScroll() {
        onScrollStarted();
    }
}
