package com.ss.android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ss.android.common.download.DownloadInfo;
import com.ss.android.downloadlib.core.download.DownloadQueryManager;

/**
 * The legacy downloader as this package calls it: the system download manager
 * (android.app.DownloadManager), whose rows the download lib's {@link DownloadQueryManager} reads
 * too. Statuses are the manager's: 1 pending, 2 running, 4 paused, 8 successful, 16 failed.
 */
public class DownloadController {
    private static volatile DownloadController instance;
    private final Context context;
    private final DownloadManager manager;

    private DownloadController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null && context != null) {
                    instance = new DownloadController(context);
                }
            }
        }
        return instance;
    }

    public long enqueue(DownloadRequest request) {
        return manager.enqueue(request);
    }

    public Cursor query(DownloadQuery query) {
        return manager.query(query);
    }

    /** The newest download of url, or null. Blocking: call off the main thread. */
    public DownloadInfo queryDownloadInfo(String url) {
        com.ss.android.download.api.model.DownloadInfo found = DownloadQueryManager.getInstance(context).query(url);
        if (found == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo(found.id, found.status, found.currentBytes, found.totalBytes);
        info.url = found.url;
        info.fileName = found.fileName;
        info.packageName = found.packageName;
        return info;
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return DownloadQueryManager.getInstance(context).isBroken(info);
    }

    /** A click on a download in this status: pause, go on or open it. */
    public static void handleStatusClick(Context context, int status, long id, String packageName) {
        DownloadQueryManager.handleStatus(context, status, id, packageName);
    }

    /** Stops the download and deletes its file and row. */
    public void remove(long id) {
        DownloadQueryManager.getInstance(context).remove(id);
    }

    /** Which downloads a query takes. */
    public static class DownloadQuery extends DownloadManager.Query {
        @Override
        public DownloadQuery setFilterById(long... ids) {
            super.setFilterById(ids);
            return this;
        }

        @Override
        public DownloadQuery setFilterByStatus(int flags) {
            super.setFilterByStatus(flags);
            return this;
        }
    }

    /** One download to enqueue. */
    public static class DownloadRequest extends DownloadManager.Request {
        public DownloadRequest(Uri uri) {
            super(uri);
        }
    }
}
