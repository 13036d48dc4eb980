/*
 * Keeps crash reports as files in a crash_logs folder under the app's files dir and sends them
 * from one background thread. save writes each report to its own "crash-" file. flush queues a
 * low-priority task on the single-thread executor. processPendingLogs and processNativeCrashes
 * each list the folder and run a LogWriteTask per file on the calling thread. fileLock keeps save
 * and the pending listing from interleaving. peekInstance returns a store only after getInstance
 * has run.
 */
package com.ss.android.crash.log;

import android.content.Context;

import com.bytedance.frameworks.core.thread.TTPriority;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps crash reports as files until they are sent: a Java crash is saved at once (the process is
 * about to die) and sent by the next flush; native crash files ("ss_native_crash-*") found in the
 * same folder are sent the same way.
 */
public class CrashLogStore {
    /**
     * Held by save and by the pending listing; processNativeCrashes lists the folder without it.
     */
    static final Object fileLock = new Object();
    /**
     * Pending names are this prefix, the save time in milliseconds and ".json", e.g.
     * crash-12345.json; the listing filter checks only the prefix.
     */
    private static final String PENDING_PREFIX = "crash-";
    /**
     * Set once by getInstance; volatile so the unlocked first read in the double-checked lock sees
     * a fully built store.
     */
    private static volatile CrashLogStore instance;

    /**
     * Where the reports go.
     */
    static class Config {
        private volatile String uploadUrl = "https://crash-log.example/collect/";

        String getUploadUrl() {
            return uploadUrl;
        }
    }

    final Config config = new Config();
    /**
     * Fixed at construction from the first caller's context; the folder itself is only created by
     * the first save.
     */
    private final File dir;
    /**
     * A single thread, so queued flushes run one after another in submission order and never
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CrashLogStore(Context context) {
        dir = new File(context.getFilesDir(), "crash_logs");
    }

    static CrashLogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashLogStore.class) {
                if (instance == null) {
                    // Only the first call's context counts; later calls get the same store
                    // whatever context they pass.
                    instance = new CrashLogStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Null until getInstance has run; CrashReportSender drops reports in that case.
     */
    static CrashLogStore peekInstance() {
        return instance;
    }

    /**
     * Writes the report to its own file.
     */
    void save(JSONObject report) {
        if (report == null) {
            return;
        }
        synchronized (fileLock) {
            try {
                // The folder is made on demand under the lock, and any exception, including a
                // failed write, drops the report without a trace.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileUtils2.appendLine(new File(dir, PENDING_PREFIX + System.currentTimeMillis() + ".json"), report.toString());
            } catch (Exception e) {
                // the report is lost
            }
        }
    }

    /**
     * Sends what is pending on the store's thread.
     */
    void flush() {
        // Returns at once; the work runs later on the store's thread.
        executor.execute(new LogFlushTask(this, TTPriority.Priority.LOW));
    }

    void processPendingLogs() throws Exception {
        File[] files;
        // Because the listing takes the same lock as save, it happens either before or after each
        // save; a report saved after the listing waits for the next flush.
        synchronized (fileLock) {
            files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File d, String name) {
                    return name != null && name.startsWith(PENDING_PREFIX);
                }
            });
        }
        // listFiles gives null when the folder is missing, e.g. before any save, or cannot be
        // listed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String content = FileUtils2.readFile(file.getAbsolutePath());
            // An empty or unreadable file has nothing to send, so it is deleted rather than tried
            // again on every flush.
            if (content == null || content.length() == 0) {
                FileUtils2.deleteFile(file.getAbsolutePath());
                continue;
            }
            JSONObject pending;
            try {
                pending = new JSONObject(content);
            } catch (JSONException e) {
                FileUtils2.deleteFile(file.getAbsolutePath());
                continue;
            }
            // Runs synchronously on this thread, so files go out one at a time in listing order;
            // an exception not caught here leaves the loop and reaches the caller.
            new LogWriteTask(this, pending, file.getAbsolutePath()).run();
        }
    }

    void processNativeCrashes() throws Exception {
        File[] files = dir.listFiles(new NativeCrashFilter());
        if (files == null) {
            return;
        }
        for (File file : files) {
            String content = FileUtils2.readFile(file.getAbsolutePath());
            JSONObject report = new JSONObject();
            // A missing or empty file is still sent, with empty "data"; crash_time is the file's
            // modification time, which File.lastModified gives as 0 when it cannot be read.
            report.put("data", content != null ? content : "");
            report.put("is_native_crash", 1);
            report.put("crash_time", file.lastModified());
            // The same synchronous hand-off as for pending reports, keyed by the native file's
            // path.
            new LogWriteTask(this, report, file.getAbsolutePath()).run();
        }
    }
}
