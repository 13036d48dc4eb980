/*
 * Queues a file with the platform DownloadManager, choosing the stored name from the URL or the
 * caller's filename and forcing the package-archive MIME type for APK names. The nested
 * configurator applies the notification setting to each request before it is enqueued. A missing
 * Context or service, an unusable name, an unavailable Downloads folder, or any thrown error ends
 * in -1. Success returns the id from enqueue.
 */
package com.ss.android.newmedia.download.common;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.http.legacy.Header;
import com.ss.android.newmedia.AppResources;

import java.io.File;
import java.util.List;

@TargetApi(9)
public class SystemDownloadHelper {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Lives in its own class marked for API 11, the level where setNotificationVisibility exists,
     * while the outer class targets API 9.
     */
    @TargetApi(11)
    private static class RequestConfigurator {
        public static ChangeQuickRedirect quickRedirect;

        public void configureRequest(DownloadManager.Request request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, 18987, new Class[]{DownloadManager.Request.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, 18987, new Class[]{DownloadManager.Request.class}, Void.TYPE);
                return;
            }
            // Runs on every request built by startSystemDownload, before the MIME type, title and
            // destination are set.
            request.setNotificationVisibility(1);
        }
    }

    /**
     * headers may be null. showToast has an effect only after a successful enqueue.
     */
    public static long startSystemDownload(String url, String filename, boolean isApk, Context context, String mimetype, List<Header> headers, boolean showToast) {
        if (PatchProxy.isSupport(new Object[]{url, filename, new Byte(isApk ? (byte) 1 : (byte) 0), context, mimetype, headers, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18986, new Class[]{String.class, String.class, Boolean.TYPE, Context.class, String.class, List.class, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, filename, new Byte(isApk ? (byte) 1 : (byte) 0), context, mimetype, headers, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 18986, new Class[]{String.class, String.class, Boolean.TYPE, Context.class, String.class, List.class, Boolean.TYPE}, Long.TYPE)).longValue();
        } else if (context == null) {
            return -1;
        } else {
            DownloadManager downloadManager;
            try {
                // "download" is the service name for DownloadManager; a null result ends the call
                // with -1.
                downloadManager = (DownloadManager) context.getSystemService("download");
                if (downloadManager == null) {
                    return -1;
                }
                try {
                    Uri uri = Uri.parse(url);
                    // The last path segment is the preferred name. For a URL ending in a slash or
                    // with no path it is empty, so the filename is tried, then default.apk for
                    // APKs; otherwise nothing is queued.
                    String name = uri.getLastPathSegment();
                    if (StringUtils.isEmpty(name)) {
                        if (!StringUtils.isEmpty(filename)) {
                            name = filename;
                        } else if (isApk) {
                            name = "default.apk";
                        } else {
                            return -1;
                        }
                    }
                    if (StringUtils.isEmpty(filename)) {
                        filename = name;
                    }
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    if (headers != null) {
                        for (Header header : headers) {
                            request.addRequestHeader(header.getName(), header.getValue());
                        }
                    }
                    new RequestConfigurator().configureRequest(request);
                    // Only the on-disk name gets the .apk suffix; the title set below keeps the
                    // value it had without it.
                    if (isApk && !name.endsWith(".apk")) {
                        name = name + ".apk";
                    }
                    // Any name ending in .apk overrides the caller's mimetype, even when isApk is
                    // false.
                    if (isApk || name.endsWith(".apk")) {
                        mimetype = "application/vnd.android.package-archive";
                    }
                    // An empty mimetype leaves the request without an explicit type.
                    if (!StringUtils.isEmpty(mimetype)) {
                        request.setMimeType(mimetype);
                    }
                    request.setTitle(filename);
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // A null directory is not treated as failure; otherwise the Downloads folder
                    // must already exist or be created, else -1 is returned.
                    if (downloadDir == null || downloadDir.exists() || downloadDir.mkdirs()) {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                        // Roaming downloads are disallowed for every request queued here.
                        request.setAllowedOverRoaming(false);
                        long ref = downloadManager.enqueue(request);
                        // The toast follows the enqueue, so it appears only when a download was
                        // actually queued.
                        if (showToast) {
                            ViewUtils.showIconToast(context, AppResources.drawable.download_toast_icon, AppResources.string.download_started_toast);
                        }
                        return ref;
                    }
                    return -1;
                } catch (Throwable e) {
                    // Errors while building or queuing the request are logged with their message
                    // before returning -1.
                    Logger.log("MyDownloadManager", "add download task error:" + e);
                    return -1;
                }
            } catch (Exception e) {
                return -1;
            }
        }
    }
}
