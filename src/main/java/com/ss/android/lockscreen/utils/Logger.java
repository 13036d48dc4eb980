/*
 * Level-gated logging over android.util.Log, plus a debug mode in which handleException rethrows
 * errors instead of only printing them.
 */
package com.ss.android.lockscreen.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and starting at INFO. At that level logDebug writes nothing and
     * handleException does not throw, unless code in this package lowers logLevel to DEBUG or
     * below.
     */
    static int logLevel = Log.INFO;

    public static void logDebug(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 17693, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 17693, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // A null message is dropped silently, because Log.d would not accept it.
        if (message == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void handleException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, 17706, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, 17706, new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        if (throwable == null) {
            return;
        }
        throwable.printStackTrace();
        // At debug level the throwable is wrapped in a RuntimeException, so the caller fails at
        // the point of the error. At INFO it is only printed.
        if (isDebugLevel()) {

            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", throwable);
        }
    }

    public static boolean isDebugLevel() {
        return logLevel <= Log.DEBUG;
    }

    public static void logError(String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, true, 17702, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, true, 17702, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (message == null) {
            return;
        }
        // ERROR ranks above the default INFO, so errors are logged unless logLevel is raised past
        // ERROR.
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }
}
