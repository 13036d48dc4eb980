package com.ss.android.downloadlib.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ss.android.downloadlib.addownload.DownloadRouter;

import java.util.Map;

/**
 * Starts the legacy downloader's downloads: each one is enqueued with the system download manager
 * (android.app.DownloadManager), which fetches it into the app's external Download folder.
 */
public class DownloadCoreManager {
    private static volatile DownloadCoreManager instance;
    private final Context context;

    private DownloadCoreManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context may be null (e.g. a collected activity) once the download lib is set up with the app's. */
    public static DownloadCoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadCoreManager.class) {
                if (instance == null) {
                    instance = new DownloadCoreManager(context != null ? context : DownloadRouter.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Enqueues url; returns the download's id, or -1 when it could not be enqueued.
     *
     * @param onlyBackground   no notification while it runs
     * @param getContentLength kept for callers; the system manager reads the length itself
     * @param notification     a notification that stays when it completes
     * @param allowMobile      may run on a metered (mobile) network
     * @param allowRoaming     may run while roaming
     */
    public long startDownload(String url, String fileName, Context context, String mimeType,
                              Map<String, String> headers, String description, boolean onlyBackground,
                              boolean getContentLength, boolean notification, boolean allowMobile,
                              boolean allowRoaming, String title, String userAgent, boolean hidden) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Context ctx = context != null ? context : this.context;
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (!TextUtils.isEmpty(header.getKey()) && header.getValue() != null) {
                        request.addRequestHeader(header.getKey(), header.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(userAgent)) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            String name = TextUtils.isEmpty(fileName) ? URLUtil.guessFileName(url, null, mimeType) : fileName;
            request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, name);
            request.setTitle(TextUtils.isEmpty(title) ? name : title);
            if (!TextUtils.isEmpty(description)) {
                request.setDescription(description);
            }
            if (hidden || (onlyBackground && !notification)) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            } else if (notification) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            }
            request.setAllowedOverMetered(allowMobile);
            request.setAllowedOverRoaming(allowRoaming);
            return manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
