package com.ss.android.article.base.app;

import static org.junit.Assert.assertTrue;

import com.ss.android.article.lite.AppStartTest;
import com.ss.android.crash.log.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The settings' crash switches: the Java crash switch on (android_anr_monitor_switch 1) with the
 * native one off (android_native_crash_switch 0) catches Java crashes.
 */
@RunWith(AppStartTest.Runner.class)
public class CrashInitThreadTest {

    @Test
    public void theJavaSwitchAloneCatchesJavaCrashes() throws Exception {
        // Saved so the finally block can restore it, keeping later tests in the same JVM off this
        // handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Sets the AppData switches, runs a CrashInitThread to its end and asserts that the
        // default uncaught handler became a CrashHandler.
        try {
            AppData app = AppData.getInstance();
            app.activeVersion = 1;
            app.nativeCrashSwitch = 0;
            Thread thread = new CrashInitThread(app, "init_anr_trace_hijack");
            thread.start();
            // join makes the assertion see the handler that the thread's run installed.
            thread.join();
            // The message prints the handler actually installed when the check fails.
            assertTrue(String.valueOf(Thread.getDefaultUncaughtExceptionHandler()),
                    Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
