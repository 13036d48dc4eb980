/*
 * Formats a timestamp relative to the current time with Android's DateUtils, abbreviated and at
 * minute resolution; callers share one instance through getInstance.
 */
package com.ss.android.newmedia.listener;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats a time in milliseconds relative to now ("5 minutes ago", "yesterday", ...), in the
 * device's language.
 */
public class TimeFormatter {
    private static TimeFormatter sInstance;

    public TimeFormatter(Context context) {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context of any
     * later call is ignored.
     */
    public static synchronized TimeFormatter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TimeFormatter(context);
        }
        return sInstance;
    }

    public String format(long timeMillis) {
        long now = System.currentTimeMillis();
        // A time less than a minute before or after now is formatted as now itself, so a slightly
        // future time does not read as a future span.
        if (Math.abs(now - timeMillis) < DateUtils.MINUTE_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(now, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public String formatTime(long timeMillis) {
        return format(timeMillis);
    }
}
