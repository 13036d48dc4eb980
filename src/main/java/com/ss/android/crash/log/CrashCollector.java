package com.ss.android.crash.log;

import android.content.Context;
import android.os.FileObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the logs that come with a crash and sends the stored reports. While enabled it watches
 * the system's ANR trace folder and hands each new trace to the registered listeners.
 */
public class CrashCollector {
    public static final int TYPE_ANR = 1;
    private static final String ANR_DIR = "/data/anr/";

    /**
     * Gets each collected log: its type, a tag and the text.
     */
    public interface LogListener {
        void onLog(int type, String tag, String log);
    }

    private static final List<LogListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled;
    private static FileObserver anrObserver;
    private final CrashLogStore store;

    public CrashCollector(Context context) {
        store = CrashLogStore.getInstance(context);
    }

    public static void registerLogListener(LogListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
        if (enable && anrObserver == null) {
            anrObserver = new FileObserver(ANR_DIR, FileObserver.CLOSE_WRITE) {
                @Override
                public void onEvent(int event, String path) {
                    if (enabled && path != null) {
                        onAnrTrace(ANR_DIR + path);
                    }
                }
            };
            anrObserver.startWatching();
        } else if (!enable && anrObserver != null) {
            anrObserver.stopWatching();
            anrObserver = null;
        }
    }

    static void onAnrTrace(String path) {
        try {
            String trace = FileUtils2.readFile(path);
            if (trace == null || trace.length() == 0) {
                return;
            }
            for (LogListener listener : listeners) {
                listener.onLog(TYPE_ANR, "anr", trace);
            }
        } catch (Throwable e) {
            // a trace that cannot be read is skipped
        }
    }

    public void flush() {
        store.flush();
    }
}
