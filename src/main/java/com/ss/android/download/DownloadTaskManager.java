package com.ss.android.download;

import android.content.Context;

import com.ss.android.common.download.DownloadInfo;
import com.ss.android.common.download.DownloadStatusListener;
import com.ss.android.downloadlib.core.download.DownloadRecordManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of the legacy downloader's downloads, as this package names them; they ride on
 * the download lib's {@link DownloadRecordManager}, which follows each download's row and keeps
 * its record.
 */
public class DownloadTaskManager {
    private static volatile DownloadTaskManager instance;
    private final Context context;
    private final Map<DownloadStatusListener, StatusBridge> bridges = new ConcurrentHashMap<>();

    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The listener hears the download's progress (status 1 running, 2 paused, 3 ended) from now on.
     * The package, scene and log extra name the caller's download; the record the download lib
     * keeps is the one its starter bound.
     */
    public void registerDownloadListener(Long downloadId, DownloadStatusListener listener, String packageName, int scene, String logExtra) {
        if (downloadId == null || downloadId < 0 || listener == null) {
            return;
        }
        listener.setDownloadId(downloadId);
        StatusBridge bridge = bridges.get(listener);
        if (bridge == null) {
            bridge = new StatusBridge(listener);
            bridges.put(listener, bridge);
        }
        DownloadRecordManager.getInstance(context).bind(downloadId, bridge, null, scene, null);
    }

    public void unregisterDownloadListener(Long downloadId, DownloadStatusListener listener) {
        if (downloadId == null || listener == null) {
            return;
        }
        StatusBridge bridge = bridges.remove(listener);
        if (bridge != null) {
            DownloadRecordManager.getInstance(context).unbind(downloadId, bridge);
        }
    }

    /**
     * Marks the download's notification dealt with (the system download manager owns the
     * notification itself).
     */
    public void hideNotification(Context context, long downloadId) {
        DownloadRecordManager.getInstance(this.context).onNotificationHandled(context, downloadId);
    }

    public String getDownloadExtra(long downloadId) {
        return DownloadRecordManager.getInstance(context).getExtra(downloadId);
    }

    /** Passes the download lib's status calls on to a listener of this package. */
    static class StatusBridge implements com.ss.android.download.api.listener.status.DownloadStatusListener {
        final DownloadStatusListener listener;

        StatusBridge(DownloadStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadStart(long downloadId) {
        }

        @Override
        public void onDownloadStatus(com.ss.android.download.api.model.DownloadInfo state, int status, long totalBytes, long currentBytes, long errorCode) {
            DownloadInfo info = new DownloadInfo(state.id, state.status, state.currentBytes, state.totalBytes);
            info.url = state.url;
            info.fileName = state.fileName;
            info.packageName = state.packageName;
            listener.onDownloadUpdate(info, status, currentBytes, totalBytes, System.currentTimeMillis());
        }
    }
}
