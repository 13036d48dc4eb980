package com.ss.android.common.event;

import android.content.Context;

/**
 * The app's event logger (EventLogger2) under the name that some callers import.
 */
public class EventReporter extends EventLogger2 {
    protected EventReporter() {
    }

    /**
     * An event with a tag and a label only.
     */
    public static void onSimpleEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }
}
