package com.bytedance.article.common.monitor;

import android.content.Context;

/** The feed's frame-rate monitor (see {@link MonitorSession}); startTracking starts a sample. */
public class FeedTracker extends MonitorSession {
    public FeedTracker(Context context, String label) {
        super(context, label);
    }

    public void startTracking() {
        onScrollStarted();
    }
}
