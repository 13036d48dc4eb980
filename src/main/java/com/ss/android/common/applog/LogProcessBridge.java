package com.ss.android.common.applog;

import com.ss.android.common.AppCallbacks;

/**
 * AppLog in the message (push) process: that process skips the main init, so the application
 * hands itself in here; AppLog gets the app's callbacks and reads the ids, as in the other
 * sub-processes.
 */
public class LogProcessBridge {

    /** The application as the message process's AppLog sees it. */
    public interface Callback extends AppCallbacks {
    }

    public static void setCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        AppLog.setAppContext(callback);
        AppLog.initSubProcess(callback.getContext());
    }
}
