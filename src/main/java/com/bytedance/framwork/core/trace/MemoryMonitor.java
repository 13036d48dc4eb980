package com.bytedance.framwork.core.trace;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The trace module's store: trace records (one JSON object a line) are appended to files under
 * files/monitor_trace/, a new file starting once the current one reaches the size limit (in KB,
 * 200 by default). TrafficRecorder writes and uploads through it.
 */
public class MemoryMonitor {
    private static final long DEFAULT_LIMIT_KB = 200;
    private static volatile MemoryMonitor instance;

    private final File directory;
    private final long limitBytes;
    private volatile JSONObject commonParams;
    private File current;

    private MemoryMonitor(Context context, long limitKb) {
        this.directory = new File(context.getApplicationContext().getFilesDir(), "monitor_trace");
        this.limitBytes = limitKb * 1024;
    }

    public static void init(Context context) {
        init(context, DEFAULT_LIMIT_KB);
    }

    public static synchronized void init(Context context, long limitKb) {
        if (instance == null && context != null) {
            instance = new MemoryMonitor(context, limitKb > 0 ? limitKb : DEFAULT_LIMIT_KB);
        }
    }

    /** Null until init ran. */
    public static MemoryMonitor getInstance() {
        return instance;
    }

    public void setCommonParams(JSONObject params) {
        this.commonParams = params;
    }

    public JSONObject getCommonParams() {
        return commonParams;
    }

    synchronized void append(JSONObject record) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            return;
        }
        if (current == null || current.length() >= limitBytes) {
            current = new File(directory, "trace_" + System.currentTimeMillis() + ".log");
        }
        FileWriter writer = new FileWriter(current, true);
        try {
            writer.write(record.toString());
            writer.write('\n');
        } finally {
            writer.close();
        }
    }

    /** The trace files, oldest first; the one being written is left out. */
    synchronized List<File> takeFiles() {
        File[] files = directory.listFiles();
        List<File> result = new ArrayList<File>();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.equals(current)) {
                result.add(file);
            }
        }
        current = null;
        return result;
    }
}
