/*
 * Implements DownloadClient on top of DownloadController and DownloadTaskManager. addDownloadTask
 * turns a URL, a name hint and several flags into a DownloadRequest and enqueues it, while status
 * clicks, info queries, listener registration, notifications and extras are handed straight to
 * those two classes. getFailedReson reads one row's reason code and turns it into a readable name.
 * handleAppInstalled passes this adapter, the context and a package name to an AppInstalledTask,
 * so the cursor scan runs as an AsyncTask. Each public method first lets PatchProxy redirect the
 * call through changeQuickRedirect.
 */
package com.ss.android.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.download.DownloadClient;
import com.ss.android.common.download.DownloadInfo;
import com.ss.android.common.download.DownloadStatusListener;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

public class DownloadAdapter implements DownloadClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long addDownloadTask(String url, String hint, boolean showNotification, Context context, String mimeType,
            Map<String, String> extraHeaders, boolean showToastWhenDownloadStart, boolean wifiRequired, boolean forAd) {

        // Returned when DownloadController.getInstance throws; a null controller, an unusable file
        // name, a failed directory creation or any later Throwable each return -1 directly.
        long id = -1;

        // Boolean arguments are passed to PatchProxy as Byte 1 or 0; a redirect supplies the id
        // and nothing is enqueued.
        if (PatchProxy.isSupport(new Object[] {url, hint, new Byte(showNotification ? (byte) 1 : (byte) 0), context, mimeType, extraHeaders, new Byte(showToastWhenDownloadStart ? (byte) 1 : (byte) 0), new Byte(wifiRequired ? (byte) 1 : (byte) 0), new Byte(forAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15157, new Class[] {String.class, String.class, boolean.class, Context.class, String.class, Map.class, boolean.class, boolean.class, boolean.class}, Long.TYPE)) {
            return ((Long)PatchProxy.accessDispatch(new Object[] {url, hint, new Byte(showNotification ? (byte) 1 : (byte) 0), context, mimeType, extraHeaders, new Byte(showToastWhenDownloadStart ? (byte) 1 : (byte) 0), new Byte(wifiRequired ? (byte) 1 : (byte) 0), new Byte(forAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15157, new Class[] {String.class, String.class, boolean.class, Context.class, String.class, Map.class, boolean.class, boolean.class, boolean.class}, Long.TYPE))
                    .longValue();
        }
        DownloadController manager;
        try {
            manager = DownloadController.getInstance(context);
            if (manager == null) {
                return -1;
            }
        } catch (Exception e) {
            return id;
        }
        try {
            Uri srcUri = Uri.parse(url);
            // The file name falls back from the URL's last path segment to the hint, and then to
            // default.apk, but only when a notification is shown; otherwise the task is refused
            // with -1. For example, a URL with no path segment, hint Game and showNotification
            // true gives the file name Game.
            String fileName = srcUri.getLastPathSegment();
            if (StringUtils.isEmpty(fileName)) {
                if (!StringUtils.isEmpty(hint)) {
                    fileName = hint;
                } else {
                    if (showNotification) {
                        fileName = "default.apk";
                    } else {
                        return -1;
                    }
                }
            }
            // The title is taken from the hint, which defaults to the file name before any .apk
            // suffix is added below. So an empty hint and the file Game give the title Game and
            // the file Game.apk.
            if (StringUtils.isEmpty(hint)) {
                hint = fileName;
            }
            DownloadController.DownloadRequest request = new DownloadController.DownloadRequest(srcUri);
            // Each extra header is copied onto the request; a null map adds none.
            if (extraHeaders != null) {
                for (Entry<String, String> entry : extraHeaders.entrySet()) {
                    request.addRequestHeader(entry.getKey(), entry.getValue());
                }
            }
            // With a notification, the file always ends in .apk and the MIME type is forced to the
            // APK type, replacing any caller value. Without one, the caller's type is kept unless
            // the name already ends in .apk. For example, video.mp4 with showNotification false
            // keeps video/mp4, but with it true it becomes video.mp4.apk with the APK type.
            if (showNotification && !fileName.endsWith(".apk")) {
                fileName = fileName + ".apk";
            }
            if (showNotification || fileName.endsWith(".apk")) {
                mimeType = "application/vnd.android.package-archive";
            }
            // An empty MIME type leaves the request without one.
            if (!StringUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            request.setTitle(hint);
            File directory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The public Downloads directory is created when missing, and -1 is returned if mkdirs
            // fails; a null directory skips this check.
            if (directory != null && !directory.exists()) {
                if (!directory.mkdirs()) {
                    return -1;
                }
            }
            // The file is saved under its computed name in the public Downloads directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // 2 allows the download only on Wi-Fi and 3 on Wi-Fi or mobile data, following the
            // network flag values of the platform DownloadManager.Request.
            if (wifiRequired) {
                request.setAllowedNetworkTypes(2);
            } else {
                request.setAllowedNetworkTypes(3);
            }
            // Roaming is refused for every download, whatever wifiRequired is.
            request.setAllowedOverRoaming(false);
            // Ad downloads set notification visibility 2; others keep the request's default.
            if (forAd) {
                request.setNotificationVisibility(2);
            }
            // The id from enqueue is what callers pass to the other methods here, such as
            // getFailedReson and hideNotification.
            id = manager.enqueue(request);
            // The start toast appears only after enqueue has returned without throwing.
            if (showToastWhenDownloadStart) {
                UIUtils.displayToastWithIcon(context, ResBridge.drawable.download_icon, ResBridge.string.label_download_app_start);
            }
            return id;
        } catch (Throwable t) {
            Logger.d("MyDownloadManager", "add download task error:" + t);
            return -1;
        }
    }

    @Override
    public void handleStatusClick(Context context, int status, long id, String packageName) {
        if (PatchProxy.isSupport(new Object[] {context, new Integer(status), new Long(id), packageName}, this, changeQuickRedirect, false, 15158, new Class[] {Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {context, new Integer(status), new Long(id), packageName}, this, changeQuickRedirect, false, 15158, new Class[] {Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Delegates to DownloadController's static handler; this adapter adds no logic.
        DownloadController.handleStatusClick(context, status, id, packageName);
    }

    @Override
    public DownloadInfo queryDownloadInfo(Context context, String url) {
        if (PatchProxy.isSupport(new Object[] {context, url}, this, changeQuickRedirect, false, 15159, new Class[] {Context.class, String.class}, DownloadInfo.class)) {
            return (DownloadInfo)PatchProxy.accessDispatch(new Object[] {context, url}, this, changeQuickRedirect, false, 15159, new Class[] {Context.class, String.class}, DownloadInfo.class);
        }
        return DownloadController.getInstance(context).queryDownloadInfo(url);
    }

    public boolean isDownloadSuccessAndFileNotExist(Context context, DownloadInfo info) {
        if (PatchProxy.isSupport(new Object[] {context, info}, this, changeQuickRedirect, false, 15160, new Class[] {Context.class, DownloadInfo.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] {context, info}, this, changeQuickRedirect, false, 15160, new Class[] {Context.class, DownloadInfo.class}, Boolean.TYPE)).booleanValue();
        }
        return DownloadController.getInstance(context).isDownloadSuccessAndFileNotExist(info);
    }

    public String getFailedReson(Context context, long id) {
        if (PatchProxy.isSupport(new Object[] {context, new Long(id)}, this, changeQuickRedirect, false, 15162, new Class[] {Context.class, Long.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[] {context, new Long(id)}, this, changeQuickRedirect, false, 15162, new Class[] {Context.class, Long.TYPE}, String.class);
        }
        // The query is limited to the single download id.
        DownloadController.DownloadQuery query = new DownloadController.DownloadQuery();
        query.setFilterById(new long[] {id});
        Cursor cursor = DownloadController.getInstance(context).query(query);
        // Stays -1 if no row is found, the status is not 16, or reading fails.
        int reason = -1;
        try {
            // Only the first row is read, and its reason only when its status is 16.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                if (status == 16) {
                    reason = cursor.getInt(cursor
                            .getColumnIndex("reason"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null cursor throws in both the read and this close; each exception is caught and
            // printed, and the method returns "-1".
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reason codes from 1000 to 1010 map to fixed names, except 1003, which has no case. Any
        // other value comes back as its decimal text, so 1003 gives "1003" and a missing row gives
        // "-1".
        switch (reason) {
        case 1000:
            return "ERROR_UNKNOWN";

        case 1001:
            return "ERROR_FILE_ERROR";

        case 1002:
            return "ERROR_UNHANDLED_HTTP_CODE";

        case 1004:
            return "ERROR_HTTP_DATA_ERROR";

        case 1005:
            return "ERROR_TOO_MANY_REDIRECTS";

        case 1006:
            return "ERROR_INSUFFICIENT_SPACE";

        case 1007:
            return "ERROR_DEVICE_NOT_FOUND";

        case 1008:
            return "ERROR_CANNOT_RESUME";

        case 1009:
            return "ERROR_FILE_ALREADY_EXISTS";

        case 1010:
            return "ERROR_BLOCKED";

        default:
            return "" + reason;
        }
    }

    @Override
    public void registerDownloadListener(Context context, Long downloadId, DownloadStatusListener listener, String packageName, int scene, String logExtra) {
        if (PatchProxy.isSupport(new Object[] {context, downloadId, listener, packageName, new Integer(scene), logExtra}, this, changeQuickRedirect, false, 15164, new Class[] {Context.class, Long.class, DownloadStatusListener.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {context, downloadId, listener, packageName, new Integer(scene), logExtra}, this, changeQuickRedirect, false, 15164, new Class[] {Context.class, Long.class, DownloadStatusListener.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }

        // The scene and the log extra are passed unchanged to DownloadTaskManager along with the
        // listener.
        DownloadTaskManager.getInstance(context).registerDownloadListener(downloadId, listener, packageName, scene, logExtra);
    }

    @Override
    public void unregisterDownloadListener(Context context, Long downloadId, DownloadStatusListener listener) {
        if (PatchProxy.isSupport(new Object[] {context, downloadId, listener}, this, changeQuickRedirect, false, 15165, new Class[] {Context.class, Long.class, DownloadStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {context, downloadId, listener}, this, changeQuickRedirect, false, 15165, new Class[] {Context.class, Long.class, DownloadStatusListener.class}, Void.TYPE);
            return;
        }
        
        DownloadTaskManager.getInstance(context).unregisterDownloadListener(downloadId, listener);
        
    }

    public void hideNotification(Context context, long downloadId) {
        if (PatchProxy.isSupport(new Object[] {context, new Long(downloadId)}, this, changeQuickRedirect, false, 15166, new Class[] {Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {context, new Long(downloadId)}, this, changeQuickRedirect, false, 15166, new Class[] {Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        
        DownloadTaskManager.getInstance(context).hideNotification(context, downloadId);
    }
    
    @Override
    public String getDownloadExtra(Context context, long downloadId) {
        if (PatchProxy.isSupport(new Object[] {context, new Long(downloadId)}, this, changeQuickRedirect, false, 15163, new Class[] {Context.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[] {context, new Long(downloadId)}, this, changeQuickRedirect, false, 15163, new Class[] {Context.class, Long.TYPE}, String.class);
        }
        return DownloadTaskManager.getInstance(context).getDownloadExtra(downloadId);
    }


    public void handleAppInstalled(final Context context,final String packageName) {
        if (PatchProxy.isSupport(new Object[] {context, packageName}, this, changeQuickRedirect, false, 15161, new Class[] {Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {context, packageName}, this, changeQuickRedirect, false, 15161, new Class[] {Context.class, String.class}, Void.TYPE);
            return;
        }
        // The scan of downloads is done by AppInstalledTask, which is executed through
        // AsyncTaskUtils with no parameters.
        AsyncTaskUtils.executeAsyncTask(new AppInstalledTask(this, context, packageName), new Void[0]);
    }

}
