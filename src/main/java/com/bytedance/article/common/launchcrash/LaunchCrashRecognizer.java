/*
 * Catches uncaught exceptions that happen within 8 seconds of init, marks them in shared
 * preferences, sends them through EventReporter and hands the stack to the LaunchCrashNotifier set
 * by setCallback. getInstance creates one instance holding the first context and AppInfoProvider;
 * init then makes it the process-wide default handler while keeping the previous one.
 * uncaughtException checks the time window, records and reports, then chains to the previous
 * handler when there was one. Reports from the main thread go through a worker thread with a
 * bounded wait.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that records uncaught exceptions thrown within 8 seconds after init and reports them.
 */
public class LaunchCrashRecognizer implements LaunchCrashMonitor, Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect quickRedirect;
    private LaunchCrashNotifier listener;
    private volatile boolean initialized;
    private volatile EventReporter reporter;
    private volatile LaunchCrashRecognizer.AppInfoProvider appInfo;

    /**
     * Reads the previous launch flag and count from a preferences file named SP_NAME followed by
     * the process name (DeviceId puts the name first instead), so each process keeps its own
     * counter.
     */
    private LaunchCrashRecognizer (Context context, AppInfoProvider appProvider) {
        String processName = ProcessUtils.getProcessName(context);
        this.context = context;
        preferences = context.getSharedPreferences(TextUtils.isEmpty(processName) ? SP_NAME
                : SP_NAME + processName, Context.MODE_PRIVATE);
        launchCrash = preferences.getBoolean(KEY_LAUNCH_CRASH, false);
        launchCrashTimes = preferences.getInt(KEY_LAUNCH_CRASH_TIMES, 0);
        appInfo = appProvider;
        reporter = new EventReporter(this.context);
    }

    private volatile static LaunchCrashRecognizer instance = null;

    /**
     * Double-checked locking on the volatile instance: only the first call's context and provider
     * are used, later arguments are ignored.
     */
    static LaunchCrashRecognizer getInstance(Context context, AppInfoProvider appProvider) {
        if (PatchProxy.isSupport(new Object[]{context, appProvider}, null, quickRedirect, true, 176, new Class[]{Context.class, AppInfoProvider.class}, LaunchCrashRecognizer.class)) {
            return (LaunchCrashRecognizer)PatchProxy.accessDispatch(new Object[]{context, appProvider}, null, quickRedirect, true, 176, new Class[]{Context.class, AppInfoProvider.class}, LaunchCrashRecognizer.class);
        } else {
            if (instance == null) {
                synchronized (LaunchCrashRecognizer.class) {
                    if (instance == null) {
                        instance = new LaunchCrashRecognizer(context, appProvider);
                    }
                }
            }
            return instance;
        }
    }

    private static final String SP_NAME = "sp_crash_catch_recognizer";
    private static final String KEY_LAUNCH_CRASH = "launch_crash";
    private static final String KEY_LAUNCH_CRASH_TIMES = "launch_crash_times";


    private Context context = null;
    private SharedPreferences preferences = null;
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private boolean launchCrash = false;
    private int launchCrashTimes;
    /**
     * Stays 0 until init runs, so an uncaught exception before init is far outside the 8 second
     * window and is not reported.
     */
    private volatile long startTime = 0;

    /**
     * Called only from uncaughtException, right before reporting; commit writes synchronously, so
     * the flag and count are stored before the report and the chained handler run.
     */
    private synchronized void setLaunchCrash(boolean isLaunchCrash) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLaunchCrash ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 179, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLaunchCrash ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 179, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            launchCrash = isLaunchCrash;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_LAUNCH_CRASH, launchCrash);
            // The stored count is the count read at startup, incremented for this crash.
            launchCrashTimes++;
            editor.putInt(KEY_LAUNCH_CRASH_TIMES, launchCrashTimes);
            editor.commit();
        }
    }

    /**
     * Builds the crash event and reports it; on the main thread the report runs on a
     * worker thread and the caller waits up to 4 seconds for it.
     * @param throwable
     */
    private synchronized void reportCrash(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 180, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 180, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            CountDownLatch latch = null;
            long crashTimeMs = System.currentTimeMillis();
            JSONObject crashJson = buildCrashJson(throwable);
            if (crashJson == null) {
                return;
            }


            // On the main thread the wait returns as soon as the worker counts down, and after
            // 4000 ms it goes on even if the upload is still running. Off the main thread the
            // report and the listener call run inline with no time limit.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                latch = new CountDownLatch(1);
                // report on a worker thread and wait for it with a timeout
                Thread worker = new Thread(new CrashReportTask(latch, crashJson));
                worker.start();
                try {
                    latch.await(4000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                if (reporter != null) {
                    reporter.report(crashJson, appInfo);
                }
                if (listener != null) {
                    listener.notifyListeners(crashJson.optString("stack"));
                }
            }
        }
    }

    /**
     * All puts share one try, so a failure keeps the fields put before it and the object is still
     * returned. launch_did here matches the header's, since both come from DeviceId.getDeviceId2.
     */
    private JSONObject buildCrashJson(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 181, new Class[]{Throwable.class}, JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 181, new Class[]{Throwable.class}, JSONObject.class);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("launch_did", DeviceId.getDeviceId2(context));
            json.put("stack", getStackTrace(throwable));
            json.put("timestamp", System.currentTimeMillis());
            json.put("event_type", "start_crash");
            json.put("main_process", ProcessUtils.isMainProcess(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes the throwable's trace, then separate traces for its cause and that cause's cause,
     * into one string; causes deeper than two levels get no separate trace.
     */
    private String getStackTrace(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, 182, new Class[]{Throwable.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, 182, new Class[]{Throwable.class}, String.class);
        } else {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();

            if (cause != null) {
                cause.printStackTrace(printWriter);
                Throwable secondCause = cause.getCause();
                if (secondCause != null) {
                    secondCause.printStackTrace(printWriter);
                }
            }

            String result = writer.toString();
            printWriter.close();
            return result;
        }
    }

    /**
     * Inner class, so it reads the outer reporter, appInfo and listener when it runs rather than
     * copies taken at construction.
     */
    private class CrashReportTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;

        private CountDownLatch latch = null;
        private JSONObject crashJson = null;

        public CrashReportTask(CountDownLatch latch, JSONObject crashJson) {
            this.latch = latch;
            this.crashJson = crashJson;
        }

        public void sendCrashReport(JSONObject json) throws Exception {
            if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 184, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 184, new Class[]{JSONObject.class}, Void.TYPE);
            } else {
                if (reporter != null) {
                    reporter.report(json, appInfo);
                }
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 183, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 183, new Class[0], Void.TYPE);
            } else {
                try {
                    sendCrashReport(crashJson);

                    if (listener != null && crashJson != null) {
                        listener.notifyListeners(crashJson.optString("stack"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting main thread even when sending
                    // or notifying throws.
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 177, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 177, new Class[]{Context.class}, Void.TYPE);
        } else {
            // A second init call does nothing; the start time stays the first call's.
            if (!initialized) {
                startTime = System.currentTimeMillis();
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                // If this object is already the default handler, no previous handler is kept, so
                // uncaughtException cannot call itself.
                if (this == defaultHandler) {
                    defaultHandler = null;
                } else {
                    Thread.setDefaultUncaughtExceptionHandler(this);
                }
                initialized = true;
            }
        }
    }

    @Override
    public void setCallback(LaunchCrashNotifier callback) {
        // Replaces any previous notifier; with none set, crashes are still reported but no
        // listener runs.
        listener = callback;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{t, ex}, this, quickRedirect, false, 178, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t, ex}, this, quickRedirect, false, 178, new Class[]{Thread.class, Throwable.class}, Void.TYPE);
        } else {
            // Example: startTime 1000 and a crash at 9000 is a difference of 8000 and is reported;
            // a crash at 9001 is not.
            if (System.currentTimeMillis() - startTime <= 8 * 1000) {
                setLaunchCrash(true);
                reportCrash(ex);
            }
            // Chaining runs after reporting in both cases, so the previous handler still sees each
            // exception.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, ex);
            }
        }
    }

    /**
     * Supplies the aid and device id that EventReporter.report puts in the header; an empty device
     * id makes report use the stored one instead.
     */
    public interface AppInfoProvider {
        public int getAid();
        public String getDeviceId();
    }
}
