package com.ss.android.newmedia.app;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts a callback in front of the main thread's ActivityThread handler (its "H"), so that the
 * system's own failures while it handles one of its messages (a window token gone, the system
 * server gone) are logged instead of ending the process; every other exception goes on as before.
 * Where the platform refuses the reflection nothing changes.
 */
public class ActivityThreadHacker {
    private static final String TAG = "ActivityThreadHacker";
    private static boolean sHacked;

    public static synchronized boolean tryHack() {
        if (sHacked) {
            return true;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field hField = activityThread.getDeclaredField("mH");
            hField.setAccessible(true);
            final Handler h = (Handler) hField.get(thread);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            final Handler.Callback original = (Handler.Callback) callbackField.get(h);
            callbackField.set(h, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        if (original == null || !original.handleMessage(msg)) {
                            h.handleMessage(msg);
                        }
                    } catch (RuntimeException e) {
                        if (!isSystemFailure(e)) {
                            throw e;
                        }
                        Logger.w(TAG, "ActivityThread message " + msg.what + " failed: " + e);
                    }
                    return true;
                }
            });
            sHacked = true;
        } catch (Throwable t) {
            Logger.d(TAG, "tryHack failed: " + t);
        }
        return sHacked;
    }

    private static boolean isSystemFailure(Throwable t) {
        for (int depth = 0; t != null && depth < 8; depth++, t = t.getCause()) {
            if (t instanceof android.view.WindowManager.BadTokenException
                    || t instanceof android.os.DeadObjectException) {
                return true;
            }
        }
        return false;
    }
}
