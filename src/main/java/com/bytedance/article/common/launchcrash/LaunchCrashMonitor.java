/*
 * Contract for a launch crash watcher: install it, then attach a notifier.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;

public interface LaunchCrashMonitor {
    void init(Context context);
    void setCallback(LaunchCrashNotifier callback);
}
