package com.ss.android.downloadlib.core.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadRouter;
import com.ss.android.download.api.event.controller.DownloadController;
import com.ss.android.download.api.listener.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.download.api.provider.DownloadContract;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * What the legacy downloader keeps about each download besides the system's row: the ad record
 * ("adId##label##logExtra##flag", read back by AdDownloadReceiver when the download ends), whether
 * a notification action handled it, and the controllers and status listeners (the dispatcher of
 * the JS bridge) that follow its progress (told on every change of the downloads provider).
 */
public class DownloadRecordManager {
    private static volatile DownloadRecordManager instance;
    private final Context context;
    private final SharedPreferences records;
    private final Map<Long, CopyOnWriteArraySet<DownloadController>> listeners = new ConcurrentHashMap<>();
    private final Map<Long, CopyOnWriteArraySet<DownloadStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Map<Long, long[]> lastBytes = new ConcurrentHashMap<>();
    private ContentObserver observer;
    private Handler workHandler;
    private final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    private DownloadRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.records = this.context.getSharedPreferences("ss_download_records", Context.MODE_PRIVATE);
    }

    /** The context may be null (e.g. a collected activity) once the download lib is set up with the app's. */
    public static DownloadRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadRecordManager.class) {
                if (instance == null) {
                    instance = new DownloadRecordManager(context != null ? context : DownloadRouter.getContext());
                }
            }
        }
        return instance;
    }

    /** The listener hears the progress of the download from now on. */
    public DownloadRecordManager addListener(long downloadId, DownloadController listener) {
        if (downloadId < 0 || listener == null) {
            return this;
        }
        CopyOnWriteArraySet<DownloadController> set = listeners.get(downloadId);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(downloadId, set);
        }
        set.add(listener);
        listener.setDownloadId(downloadId);
        startObserving();
        return this;
    }

    public void removeListener(long downloadId, DownloadController listener) {
        CopyOnWriteArraySet<DownloadController> set = listeners.get(downloadId);
        if (set != null) {
            set.remove(listener);
            if (set.isEmpty()) {
                listeners.remove(downloadId);
            }
        }
    }

    /** Keeps the ad record of the download for the events sent when it ends. */
    public void bindEvent(long downloadId, String adId, int flag, String logExtra, String label, JSONObject extraData) {
        if (downloadId < 0 || TextUtils.isEmpty(adId)) {
            return;
        }
        saveRecord(downloadId, adId, label, logExtra, flag);
    }

    /** The listener follows the download, whose record starts with extra (e.g. the page's js callback). */
    public void bind(long downloadId, DownloadStatusListener listener, String extra, int flag, String label) {
        if (downloadId < 0 || listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(extra)) {
            saveRecord(downloadId, extra, label, null, flag);
        }
        CopyOnWriteArraySet<DownloadStatusListener> set = statusListeners.get(downloadId);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            statusListeners.put(downloadId, set);
        }
        set.add(listener);
        listener.onDownloadStart(downloadId);
        startObserving();
    }

    public void unbind(long downloadId, DownloadStatusListener listener) {
        CopyOnWriteArraySet<DownloadStatusListener> set = statusListeners.get(downloadId);
        if (set != null) {
            set.remove(listener);
            if (set.isEmpty()) {
                statusListeners.remove(downloadId);
            }
        }
    }

    private void saveRecord(long downloadId, String first, String label, String logExtra, int flag) {
        String record = first + "##" + (label == null ? "" : label) + "##" + (logExtra == null ? "" : logExtra) + "##" + flag;
        records.edit().putString("extra_" + downloadId, record).apply();
    }

    /** The ad record of the download, or null. */
    public String getExtra(long downloadId) {
        return records.getString("extra_" + downloadId, null);
    }

    /** A notification action (open, delete, hide) dealt with the download. */
    public void onNotificationHandled(Context context, long downloadId) {
        records.edit().putBoolean("handled_" + downloadId, true).apply();
    }

    public boolean isHandled(long downloadId) {
        return records.getBoolean("handled_" + downloadId, false);
    }

    private synchronized void startObserving() {
        if (observer != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("download-progress");
        thread.start();
        workHandler = new Handler(thread.getLooper());
        observer = new ContentObserver(workHandler) {
            @Override
            public void onChange(boolean selfChange) {
                dispatchProgress();
            }
        };
        try {
            context.getContentResolver().registerContentObserver(DownloadContract.Downloads.CONTENT_URI, true, observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads each followed download and tells its listeners (on the observer's thread). */
    void dispatchProgress() {
        DownloadQueryManager queryManager = DownloadQueryManager.getInstance(context);
        long now = System.currentTimeMillis();
        java.util.Set<Long> ids = new java.util.HashSet<>(listeners.keySet());
        ids.addAll(statusListeners.keySet());
        for (Long id : ids) {
            DownloadInfo info = queryManager.query(id);
            if (info == null) {
                continue;
            }
            long[] last = lastBytes.get(id);
            if (last != null && last[0] == info.currentBytes && last[2] == info.status) {
                continue;
            }
            long speed = 0;
            if (last != null && now > last[1]) {
                speed = (info.currentBytes - last[0]) * 1000 / (now - last[1]);
            }
            lastBytes.put(id, new long[]{info.currentBytes, now, info.status});
            int event = info.status == 8 || info.status == 16 ? 3 : info.status == 4 ? 2 : 1;
            CopyOnWriteArraySet<DownloadController> controllers = listeners.get(id);
            if (controllers != null) {
                for (DownloadController listener : controllers) {
                    listener.onProgress(info, event, info.currentBytes, info.totalBytes, speed);
                }
            }
            final CopyOnWriteArraySet<DownloadStatusListener> others = statusListeners.get(id);
            if (others != null) {
                final DownloadInfo state = info;
                final int status = event;
                // Status listeners (the JS bridge) hear it on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadStatusListener listener : others) {
                            listener.onDownloadStatus(state, status, state.totalBytes, state.currentBytes, 0);
                        }
                    }
                });
            }
        }
    }
}
