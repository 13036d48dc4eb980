package com.bytedance.article.common.launchcrash;

import android.content.Context;

/**
 * A listener of crashes during launch: it says which crash stacks it wants and gets them.
 */
public interface CrashEvent {
    boolean shouldReport(String log);

    void onLaunchCrash(Context context, String log);
}
